/*
 * Hosts the login screen and turns one-shot events from the login view model into navigation,
 * dialogs, messages on the shared auth view model, and Facebook or Google sign-in launches. Every
 * collector runs in the view's lifecycle scope, so it stops when the view is destroyed. Sign-in
 * results and provider registration instead run in the login view model's scope and can outlive
 * the view. Provider confirmation goes out through a dialog and comes back through an
 * activity-scoped view model, matched by request code 0.
 */
package app.auth.login

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.auth.ConnectionProvider
import app.auth.AuthMode
import app.auth.GoogleSignInContract
import com.enki.Enki750g.R
import com.gardenor.food.auth.AuthViewModel
import com.gardenor.food.auth.login.LoginViewModel
import com.gardenor.food.auth.register.provider.ProviderData
import com.gardenor.food.home.HomeViewModel
import com.gardenor.food.settings.SettingsActivity
import com.gardenor.food.tagging.source.LoginSource
import com.gardenor.util.databinding.FragmentViewBindingProperty
import android.compat.getParcelableCompat
import app.binding.LoginFragmentBinding
import dialog.ConfirmationDialogFragment
import dialog.ConfirmationDialogViewModel
import app.adapters.emitInViewModel
import app.auth.authViewModels
import navigation.IntentFactory
import navigation.close
import kotlinx.coroutines.launch

class LoginFragment : LoginFragmentBase() {

    companion object {

        /**
         * Stores the title and the source's enum name in the arguments, so both survive the
         * fragment being recreated.
         */
        fun newInstance(source: LoginSource, title: String?): LoginFragment {
            val bundle = Bundle()
            bundle.putString("title", title)
            bundle.putString("source", source.name)
            val fragment = LoginFragment::class.java.newInstance()
            fragment.arguments = bundle
            return fragment
        }
    }

    private val databinding by FragmentViewBindingProperty<LoginFragment, LoginFragmentBinding>(LoginFragmentBinding::class.java)

    override val authViewModel: AuthViewModel by authViewModels()

    private val loginViewModel: LoginViewModel by viewModels()

    /**
     * Exposes the login view model to the base class under its shared name.
     */
    override val baseViewModel get() = loginViewModel

    private val homeViewModel: HomeViewModel by activityViewModels()

    /**
     * Activity-scoped so that the confirmation dialog, a child fragment, and this fragment read
     * the same result events.
     */
    private val providerViewModel: ConfirmationDialogViewModel by activityViewModels()

    /**
     * Registered while the fragment is being constructed, as the Activity Result API requires
     * registration before the fragment starts. The result is handled in the view model's scope so
     * the login can finish even if the view goes away.
     */
    private val googleSignInLauncher =
        registerForActivityResult(GoogleSignInContract()) { task ->
            loginViewModel.viewModelScope.launch { doGoogleLoginCoroutine(task, loginViewModel) }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a lifecycle owner, data-binding expressions that read LiveData would not update.
        databinding.lifecycleOwner = viewLifecycleOwner
        databinding.setViewModel(loginViewModel)
        // Let autofill services fill in the password field
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            databinding.passwordField.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_YES
        }

        // Each collector gets its own child coroutine because collect suspends until cancelled, so
        // collectors placed in sequence would never reach the later flows.
        viewLifecycleOwner.lifecycleScope.launch {
            launch {
                loginViewModel.loginEvents.collect {
                    authViewModel.messages.emitInViewModel(authViewModel, "forgottenPassword")
                }
            }
            launch {
                loginViewModel.successEvents.collect {
                    authViewModel.loginWith(AuthMode.CONNECTION)
                }
            }
            launch {
                loginViewModel.errorEvents.collect {
                    // The message key combines a prefix with the source's enum name, for example
                    // "register/" followed by that name.
                    authViewModel.messages.emitInViewModel(
                        authViewModel,
                        "register/" + loginViewModel.loginSource.name,
                    )
                }
            }
            launch {
                // Request code 0 marks this dialog; the result collector below checks for the same
                // code.
                loginViewModel.providerDataFlow.collect { data ->
                    ConfirmationDialogFragment.show(
                        childFragmentManager,
                        0,
                        bundleOf("providerData" to data),
                        null,
                        R.string.account_provider_unknown_message,
                    )
                }
            }
            launch {
                // Destructures each result into its request code and extras bundle; results
                // carrying other request codes are ignored.
                providerViewModel.resultEvents.collect { (requestCode, extras) ->
                    if (requestCode == 0) {
                        val providerData = extras.getParcelableCompat("providerData", ProviderData::class.java)
                        // A missing or wrongly typed "providerData" extra is silently skipped.
                        if (providerData != null) {
                            loginViewModel.viewModelScope.launch {
                                doProviderRegistrationCoroutine(loginViewModel, providerData)
                            }
                        }
                    }
                }
            }
            launch {
                loginViewModel.providerEvents.collect { data ->
                    authViewModel.messages.emitInViewModel(
                        authViewModel,
                        "providerPrivacy/" + loginViewModel.loginSource.name + "/" + data.providerKey(),
                    )
                }
            }
            launch {
                loginViewModel.settingsClicked.collect {
                    val extras = Bundle()
                    // Starts the settings screen with an empty extras bundle.
                    startActivity(IntentFactory.newIntent(requireContext(), SettingsActivity::class, extras), null)
                }
            }
            launch {
                loginViewModel.iconClicked.collect {
                    homeViewModel.selectTab(R.id.home)
                }
            }
            launch {
                loginViewModel.cancelEvents.collect {
                    close()
                }
            }
            launch {
                loginViewModel.permissionsFlow.collect { permissions ->
                    launchFacebookLogin(permissions)
                }
            }
            launch {
                loginViewModel.intentFlow.collect { intent ->
                    googleSignInLauncher.launch(intent)
                }
            }
        }
    }

    override fun getErrorResId(provider: ConnectionProvider): Int {
        // Maps by declaration order, so reordering the ConnectionProvider constants changes which
        // message each provider shows. Ordinals 0, 1 and 2 map to the Facebook, Google and account
        // failure strings, and any other ordinal throws.
        return when (provider.ordinal) {
            0 -> R.string.connexion_facebook_fail
            1 -> R.string.connexion_google_fail
            2 -> R.string.connexion_account_fail
            else -> throw NoWhenBranchMatchedException()
        }
    }

    // Starts a Facebook login for read permissions (with PKCE) from this fragment
    private fun launchFacebookLogin(permissions: List<String>) {
        // Passing this fragment lets the login result come back to it, and the view model's
        // callback manager receives that result.
        loginViewModel.loginManager.logInWithReadPermissions(this, loginViewModel.callbackManager, permissions)
    }
}
