/*
 * Awaits the Google sign-in task, then passes the account's server auth code and the current
 * newsletter choice to the auth manager before telling the view model the account exists.
 */
package auth.privacy

import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.tasks.Task
import com.gardenor.food.auth.register.provider.ProviderPrivacyViewModel
import kotlinx.coroutines.tasks.await

/** Registers with the signed-in Google account and reports success or failure to the view model. */
class DoGoogleLoginCoroutine(
  private val viewModel: ProviderPrivacyViewModel,
  private val accountTask: Task<GoogleSignInAccount>
) {
  suspend fun run() {
    try {
      val account = accountTask.await()
      val newsletterAccepted = viewModel.newsletterAccepted.value
      // A missing server auth code throws here and reaches the catch like any other failure.
      val token = requireNotNull(account.serverAuthCode)
      viewModel.authManager.loginAccount(token, newsletterAccepted)
      viewModel.onAccountCreated()
    } catch (e: Exception) {
      viewModel.onLoginError(e)
    }
  }
}
