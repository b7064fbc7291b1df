/*
 * Binds the privacy-confirmation layout to its view model and turns the view model's event flows
 * into UI actions: it finishes registration through the activity-scoped auth view model, opens
 * URLs in a custom tab, reports a provider-specific failure message and launches Google sign-in,
 * whose result returns through ProviderResultCallback.
 */
package auth.privacy

import android.os.Bundle
import android.view.View
import androidx.browser.customtabs.CustomTabsIntent
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.adapters.emitInViewModel
import app.auth.AuthMode
import app.auth.ConnectionProvider
import app.auth.GoogleSignInContract
import app.binding.FragmentProviderPrivacyConfirmationBinding
import androidx.fragment.app.activityViewModels
import com.enki.Enki750g.R
import com.gardenor.food.auth.AuthViewModel
import com.gardenor.food.auth.register.provider.ProviderPrivacyViewModel
import com.gardenor.util.databinding.FragmentViewBindingProperty
import kotlinx.coroutines.launch

class ProviderPrivacyFragment : BasePrivacyConfirmationFragment() {
  private val binding by FragmentViewBindingProperty(FragmentProviderPrivacyConfirmationBinding::class.java)
  internal val viewModel by viewModels<ProviderPrivacyViewModel>()
  private val authViewModel by activityViewModels<AuthViewModel>()
  /**
   * Registered as a property initializer because activity result launchers must be registered
   * before the fragment is started.
   */
  private val googleSignInLauncher = registerForActivityResult(GoogleSignInContract(), ProviderResultCallback(this))

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    binding.lifecycleOwner = viewLifecycleOwner
    binding.setViewModel(viewModel)

    // Scoped to the view lifecycle, so the collectors are cancelled when the view is destroyed and
    // are launched again on the next onViewCreated.
    viewLifecycleOwner.lifecycleScope.launch {
      launch { viewModel.registrationCompleted.collect { authViewModel.loginWith(AuthMode.REGISTRATION) } }
      launch {
        viewModel.urlEvents.collect {
          val customTabsIntent = CustomTabsIntent.Builder().build()
          customTabsIntent.launchUrl(requireContext(), it)
        }
      }
      launch {
        // Used as an expression without else, this when must cover every ConnectionProvider value,
        // so a new provider needs its own message here.
        viewModel.loginFailed.collect { provider ->
          authViewModel.resultCodes.emitInViewModel(
            authViewModel,
            when (provider) {
              ConnectionProvider.FACEBOOK -> R.string.sign_up_facebook_fail
              ConnectionProvider.GOOGLE -> R.string.sign_up_google_fail
              ConnectionProvider.EMAIL -> R.string.sign_up_account_fail
            }
          )
        }
      }
      launch { viewModel.intentEvents.collect { googleSignInLauncher.launch(it) } }
    }
  }

  companion object
}
