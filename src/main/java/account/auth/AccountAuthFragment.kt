/*
 * Hosts the account screen and swaps its child between an account view and a login view as login
 * state changes. Both view models are scoped to this fragment. Their flows are collected side by
 * side while the view is started. Auth messages become continuation work in the account view
 * model's scope, and account events open the auth activity. Login results may show a greeting,
 * result codes open message dialogs, and login state picks the child fragment.
 */
package account.auth

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import com.enki.Enki750g.R
import com.google.android.material.snackbar.Snackbar
import com.gardenor.food.account.auth.AccountAuthViewModel
import com.gardenor.food.auth.AuthActivity
import com.gardenor.food.auth.AuthViewModel
import com.gardenor.food.auth.LoginResult
import com.gardenor.food.tagging.source.LoginSource
import account.AccountFragment
import app.auth.AuthMode
import app.auth.login.LoginFragment
import androidx.core.os.bundleOf
import androidx.core.app.ActivityOptionsCompat
import dialog.MessageDialogFragment.Companion.showMessage
import kotlinx.coroutines.launch

class AccountAuthFragment : HiltFragmentBase() {

    private val accountOwner: ViewModelStoreOwner get() = this
    /**
     * The owner is the fragment itself, so this view model lives as long as the fragment; the
     * fragment's default extras and factory are the fallback.
     */
    private val accountAuthViewModel: AccountAuthViewModel by createViewModelLazy(
        AccountAuthViewModel::class,
        { accountOwner.viewModelStore },
        { (accountOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty },
        { (accountOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: this.defaultViewModelProviderFactory }
    )

    private val authOwner: ViewModelStoreOwner get() = this
    /**
     * Uses the same fragment-scoped setup, so both view models share the fragment's view model
     * store.
     */
    private val authViewModel: AuthViewModel by createViewModelLazy(
        AuthViewModel::class,
        { authOwner.viewModelStore },
        { (authOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty },
        { (authOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: this.defaultViewModelProviderFactory }
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The collectors suspend while the view is below started and are cancelled when the view
        // is destroyed.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {

            // Each flow is collected in its own coroutine so they run side by side
            launch {
                authViewModel.messages.collect { route ->
                    accountAuthViewModel.viewModelScope.launch {
                        // This runs in the account view model's scope rather than the view's, so
                        // it keeps running after the view goes away until that view model is
                        // cleared.
                        OpenAuthContinuation(route, accountAuthViewModel)()
                    }
                }
            }

            launch {
                accountAuthViewModel.events.collect { (route, data) ->
                    val args = bundleOf("startRoute" to route).apply {
                        putString("source", LoginSource.ACCOUNT_ICON.name)
                        putBundle("data", data)
                    }
                    val options = ActivityOptionsCompat.makeSceneTransitionAnimation(requireActivity()).toBundle()
                    startActivity(Intent(requireContext(), AuthActivity::class.java).putExtras(args), options)
                }
            }

            launch {
                authViewModel.loginResults.collect {
                    when (it) {
                        is LoginResult.Success -> {
                            // Only a successful CONNECTION login greets the user by nickname;
                            // other modes and non-success results show nothing.
                            if (it.connectionType == AuthMode.CONNECTION) {
                                val name = it.user.nickname
                                Snackbar.make(requireView(), getString(R.string.connexion_ok_toast, name), Snackbar.LENGTH_LONG).show()
                            }
                        }
                        else -> {}
                    }
                }
            }

            launch {
                // Every emitted code opens a dialog, so a repeated code shows again.
                authViewModel.resultCodes.collect { code ->
                    showMessage(code)
                }
            }

            launch {
                accountAuthViewModel.isLoggedIn.collect { accessible ->
                    val fragment = if (accessible) AccountFragment() else LoginFragment.newInstance(LoginSource.ACCOUNT_ICON, null)
                    val current = childFragmentManager.findFragmentById(R.id.account_container)
                    // The first child is added without animation, and later ones replace it with a
                    // fade.
                    val transaction = if (current == null) {
                        childFragmentManager.beginTransaction().apply {
                            add(R.id.account_container, fragment)
                        }
                    } else {
                        childFragmentManager.beginTransaction().apply {
                            // Animations only apply to operations added after them
                            setCustomAnimations(R.anim.alpha_in, R.anim.alpha_out, 0, 0)
                            replace(R.id.account_container, fragment)
                        }
                    }
                    // commit schedules the transaction instead of running it at once.
                    transaction.commit()
                }
            }
        }

    }

}
