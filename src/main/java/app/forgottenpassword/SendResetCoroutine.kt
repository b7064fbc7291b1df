/*
 * Requests a password reset email, then logs a "Recovered" event and signals resetEvents; a failed
 * request skips both.
 */
package app.forgottenpassword

import analytics.Analytics
import app.adapters.emitUnit
import com.gardenor.food.auth.forgottenPassword.ForgottenPasswordViewModel
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

suspend fun sendResetCoroutine(model: ForgottenPasswordViewModel, email: String) {
  // NonCancellable lets the request finish even if the caller is cancelled.
  withContext(NonCancellable) {
    model.authManager.sendPasswordReset(email)
  }
  Analytics.event("Recovered").send()
  model.resetEvents.emitUnit()
}
