/*
 * Drives the favorites screen by linking two view models to the UI while the view is started. Each
 * auth message is passed, with the favorites view model, to OpenAuthEmitter. The favorites view
 * model's events then open AuthActivity, carrying the route, the favorites source and a data
 * bundle. Login results show a snackbar and result codes show a message. The login state decides
 * whether the child container holds the search screen or a login prompt.
 */
package app.favorite

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.commit
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.enki.Enki750g.R
import com.google.android.material.snackbar.Snackbar
import com.gardenor.food.auth.AuthActivity
import com.gardenor.food.auth.AuthViewModel
import com.gardenor.food.auth.LoginResult
import com.gardenor.food.favorite.FavoriteViewModel
import com.gardenor.food.tagging.source.LoginSource
import kotlinx.coroutines.launch
import app.auth.AuthMode
import app.auth.login.LoginFragment
import favorite.search.FavoriteSearchFragment
import dialog.MessageDialogFragment.Companion.showMessage
import androidx.core.app.ActivityOptionsCompat
import kotlinx.coroutines.flow.filterNotNull

class FavoriteFragment : FavoriteFragmentBase() {
    private val favoriteViewModel: FavoriteViewModel by viewModels()
    private val authViewModel: AuthViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // launchWhenStarted suspends these collectors while the view is below STARTED, and they
        // end with the view's lifecycle.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            launch {
                authViewModel.messages.collect {
                    // Runs in the view model's scope, so the route opens even if the view
                    // stops before it finishes.
                    favoriteViewModel.viewModelScope.launch { OpenAuthEmitter(it, favoriteViewModel).emit() }
                }
            }
            launch {
                // Each event splits into a route and a bundle, and the bundle is nested under
                // "data" rather than merged into the extras.
                favoriteViewModel.events.collect { (route, data) ->
                    val fragmentArguments = bundleOf(
                        "startRoute" to route
                    )
                    fragmentArguments.putString("source", LoginSource.FAVORITES_LIST.name)
                    fragmentArguments.putBundle("data", data)
                    startActivity(Intent(requireContext(), AuthActivity::class.java).putExtras(fragmentArguments),
                        ActivityOptionsCompat.makeSceneTransitionAnimation(requireActivity()).toBundle())
                }
            }
            launch {
                authViewModel.loginResults.collect {
                    // Only a successful login in CONNECTION mode greets the user by nickname;
                    // other modes and failures show nothing here.
                    if (it is LoginResult.Success && it.connectionType == AuthMode.CONNECTION)
                        Snackbar.make(
                            requireView(),
                            getString(R.string.connexion_ok_toast, it.user.nickname),
                            Snackbar.LENGTH_SHORT
                        ).show()
                }
            }
            launch { authViewModel.resultCodes.collect { showMessage(it) } }
            launch {
                // Null is skipped until the login state is known, so no child is shown before
                // then; true selects search, false selects login.
                favoriteViewModel.isLoggedIn.filterNotNull().collect { hasToken ->
                    val otherFragment: androidx.fragment.app.Fragment = if (hasToken) FavoriteSearchFragment()
                    else LoginFragment.newInstance(LoginSource.FAVORITES_LIST, getString(R.string.login_favs_label_join))
                    // On the first emission the container is empty, so the child is added without
                    // animation; later emissions replace it using the alpha animations.
                    val currentFragment = childFragmentManager.findFragmentById(R.id.favorite_container)
                    childFragmentManager.commit {
                        currentFragment?.let {
                            setCustomAnimations(R.anim.alpha_in, R.anim.alpha_out)
                                .replace(R.id.favorite_container, otherFragment)
                        }
                            ?: add(R.id.favorite_container, otherFragment)
                    }
                }
            }
        }
    }

}
