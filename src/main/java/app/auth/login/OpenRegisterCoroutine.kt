/*
 * Emits on errorEvents through emitUnit, but only while loading is false.
 */
package app.auth.login

import app.adapters.emitUnit
import com.gardenor.food.auth.login.LoginViewModel

internal suspend fun openRegisterCoroutine(model: LoginViewModel) {
    if (model.loading.value) return

    model.errorEvents.emitUnit()
}
