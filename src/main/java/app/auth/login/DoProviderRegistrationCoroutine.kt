/*
 * Publishes the given provider data on the view model's providerEvents flow.
 */
package app.auth.login

import com.gardenor.food.auth.login.LoginViewModel
import com.gardenor.food.auth.register.provider.ProviderData

internal suspend fun doProviderRegistrationCoroutine(model: LoginViewModel, data: ProviderData) {
    model.providerEvents.emit(data)
}
