/*
 * Awaits a Google sign-in task, signs the account in through the auth manager and reports success
 * to the view model. Failures go to the view model's error handlers instead.
 */
package app.auth.login

import app.auth.ConnectionProvider
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.tasks.Task
import com.gardenor.food.auth.login.LoginViewModel
import com.gardenor.food.auth.register.provider.ProviderData
import kotlinx.coroutines.tasks.await

internal suspend fun doGoogleLoginCoroutine(response: Task<GoogleSignInAccount>, model: LoginViewModel) {
    val connection = ConnectionProvider.GOOGLE
    val account = try {
        response.await()
    } catch (error: Exception) {
        // A sign-in task that fails or is cancelled ends the flow here, before any sign-in
        // attempt.
        model.handleError(connection, error)
        return
    }
    try {
        model.authManager.signInWithGoogle(account)
        // Success is reported only if signInWithGoogle returns without throwing.
        model.onLoginSuccess(connection)
    } catch (error: Exception) {
        try {
            // requireNotNull throws when the account has no server auth code; the catch below
            // reports that through handleError.
            model.onLoginError(connection, ProviderData.Google(requireNotNull(account.serverAuthCode), true), error)
        } catch (error: Exception) {
            // This also catches anything that onLoginError itself throws.
            model.handleError(connection, error)
        }
    }
}
