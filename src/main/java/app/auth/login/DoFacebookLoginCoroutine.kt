/*
 * Passes the token from a Facebook access-token result to the view model's login.
 */
package app.auth.login

import app.listeners.AccessTokenResult
import com.gardenor.food.auth.login.LoginViewModel

internal suspend fun doFacebookLoginCoroutine(model: LoginViewModel, result: AccessTokenResult) {
    model.login(result.token)
}
