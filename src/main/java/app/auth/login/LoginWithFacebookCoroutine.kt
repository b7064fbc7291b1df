/*
 * Starts a Facebook login by setting loading and asking the auth manager for a Facebook token. It
 * logs in with that token, or emits the required permissions when no token is available.
 */
package app.auth.login

import app.auth.AuthManager
import com.facebook.AccessToken
import com.gardenor.food.auth.login.LoginViewModel
import kotlinx.coroutines.CoroutineScope
import logcat.LogPriority
import logcat.asLog
import logcat.logcat

// The receiving scope supplies the log tag
internal suspend fun CoroutineScope.loginWithFacebookCoroutine(model: LoginViewModel) {
    model.loading.value = true
    val token: AccessToken? = try {
        model.authManager.getFacebookToken()
    } catch (error: Exception) {
        logcat(LogPriority.WARN) { "Unable to recover Facebook token : ${error.asLog()}" }
        // A failed token lookup is handled like a missing token.
        null
    }

    if (token == null) {
        model.permissionsFlow.emit(AuthManager.permissions)
        return
    }

    model.login(token)
}
