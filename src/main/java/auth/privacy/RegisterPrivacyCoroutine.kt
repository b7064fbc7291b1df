/*
 * Finishes provider sign-up after the privacy step: Facebook creates an account, and Google logs
 * in or, when a relogin is needed, emits a relogin intent and stops. onAccountCreated runs only
 * after a create or login call returns; unknown providers and any thrown exception go to
 * onLoginError.
 */
package auth.privacy

import app.auth.ConnectionProvider
import com.gardenor.food.auth.register.provider.ProviderPrivacyViewModel

class RegisterPrivacyCoroutine(private val model: ProviderPrivacyViewModel) {
	suspend fun run() {
		try {
			when (model.provider) {
				ConnectionProvider.FACEBOOK -> model.authManager.createAccount(
					model.token,
					model.newsletterAccepted.value
				)
				ConnectionProvider.GOOGLE -> if (model.needsRelogin) {
					// Hand a relogin intent to the UI instead of logging in directly
					model.intentEvents.emit(model.authManager.reloginIntent())
					return
				} else {
					model.authManager.loginAccount(
						model.token,
						model.newsletterAccepted.value
					)
				}
				else -> {
					model.onLoginError(null)
					return
				}
			}.also { model.onAccountCreated() }
		} catch (ex: Exception) {
			model.onLoginError(ex)
		}
	}
}
