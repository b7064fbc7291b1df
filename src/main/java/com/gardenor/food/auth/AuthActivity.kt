/*
 * Hosts the sign-in flow. It sets up the toolbar, builds a navigation graph of login,
 * forgotten-password, register, provider-privacy and error-dialog destinations, and starts that
 * graph at the view model's start route. The view model drives the screen through six collectors
 * launched in lifecycleScope, which update the action bar, navigate, or finish with a result. Each
 * destination change is written into the view model's resultState, deferred until the activity is
 * resumed. The home button hands back navigation to the view model's goBack instead of popping the
 * controller directly.
 */
package com.gardenor.food.auth

import android.os.Build
import android.os.Bundle
import android.transition.Slide
import android.transition.Transition
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavType
import androidx.navigation.createGraph
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.dialog
import androidx.navigation.fragment.fragment
import app.auth.AuthActivityBase
import app.auth.AuthMode
import com.enki.Enki750g.R
import app.binding.NavHostBinding
import com.gardenor.util.databinding.ActivityViewBindingProperty
import dialog.MessageDialogFragment
import app.forgottenpassword.ForgottenPasswordFragment
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import app.auth.login.LoginFragment
import auth.privacy.ProviderPrivacyFragment
import app.register.RegisterFragment

class AuthActivity : AuthActivityBase() {

    /**
     * The delegate builds a NavHostBinding for this activity, and contentView below returns that
     * binding's root view.
     */
    private val binding by ActivityViewBindingProperty<AuthActivity, NavHostBinding>(NavHostBinding::class.java)
    val contentView: View get() = binding.root

    /**
     * Obtained through viewModels(), so it is scoped to this activity and the same instance
     * survives configuration changes.
     */
    val viewModel by viewModels<AuthViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A user already signed in is returned at once, before the layout is set, unless the flow
        // is forced.
        if (!viewModel.force && viewModel.authManager.isLoggedIn.value) {
            viewModel.loginWith(AuthMode.CONNECTION)
        }

        setContentView(R.layout.activity_auth)

        // The toolbar becomes the support action bar with up enabled, so its navigation button
        // arrives as android.R.id.home in onOptionsItemSelected, and ActionBarIconCollector later
        // sets its icon.
        binding.toolbar.apply {
            setSupportActionBar(this)
            supportActionBar?.apply {
                setDisplayHomeAsUpEnabled(true)
                show()
                setHomeButtonEnabled(true)
            }
        }

        // If nav_host is missing or is not a NavHostFragment, navController is null: no graph is
        // set, and the navigating collectors below ignore every emission.
        val navController = (supportFragmentManager.findFragmentById(R.id.nav_host) as? NavHostFragment)?.navController
        if (navController != null) {
            // The start route must match one of the route patterns declared here, and its
            // placeholders are filled from the bundle passed to setGraph.
            val newGraph = navController.createGraph(viewModel.startRoute) {
                fragment<LoginFragment>("login/{source}") {
                    label = getString(R.string.sign_in_connexion_label)
                    argument("source") { type = NavType.StringType }
                }
                fragment<ForgottenPasswordFragment>("forgottenPassword") {
                    label = getString(R.string.sign_in_forgotten_password)
                }
                fragment<RegisterFragment>("register/{source}") {
                    label = getString(R.string.sign_up)
                    argument("source") { type = NavType.StringType }
                }
                // needsRelogin is an optional query argument. For example, "providerPrivacy/a/b/c"
                // resolves with needsRelogin=false, while appending "?needsRelogin=true" sets it
                // to true.
                fragment<ProviderPrivacyFragment>("providerPrivacy/{source}/{provider}/{token}?needsRelogin={needsRelogin}") {
                    label = getString(R.string.sign_up)
                    argument("provider") { type = NavType.StringType }
                    argument("token") { type = NavType.StringType }
                    argument("needsRelogin") { type = NavType.BoolType; defaultValue = false }
                    argument("source") { type = NavType.StringType }
                }
                // Shown as a dialog over the current destination. The path segment is parsed as an
                // Int, so the route "error/5" gives message=5.
                dialog<MessageDialogFragment>("error/{message}") {
                    argument("message") { type = NavType.IntType }
                }
            }
            // The start route's arguments ("source") come with the intent, the others (a provider's
            // privacy route: provider, token, needsRelogin) in its "data" bundle.
            navController.setGraph(newGraph, (intent.extras ?: Bundle()).apply { putAll(viewModel.data) })
            // Forwards every later destination change to updateCurrentStep. The controller and
            // arguments parameters are unused.
            navController.addOnDestinationChangedListener { controller: NavController, destination: NavDestination, arguments: Bundle? -> updateCurrentStep(step = destination) }
            // Also publishes the destination that setGraph has just made current.
            updateCurrentStep(navController.currentDestination)
        }

        // Each collect gets its own child coroutine because collecting a flow that never completes
        // suspends indefinitely. Run one after another, the later collectors would never start.
        // All of them are cancelled when the activity is destroyed.
        lifecycleScope.launch {
            launch { viewModel.loginRouteFlow.collect(ActionBarIconCollector(activity = this@AuthActivity)) }
            launch { viewModel.messageFlow.filterNotNull().collect(ActionBarTitleCollector(activity = this@AuthActivity)) }
            launch { viewModel.navigationEvents.collect(DeepLinkCollector(navController = navController)) }
            launch { viewModel.loginResults.collect(LoginResultCollector(activity = this@AuthActivity)) }
            launch { viewModel.messages.collect(RouteCollector(navController = navController)) }
            launch { viewModel.resultCodes.collect(ErrorCodeCollector(navController = navController)) }
        }
        // The default result is RESULT_CANCELED with the view model's result intent, so leaving
        // without a login result reports a cancellation. LoginResultCollector overwrites this when
        // a result arrives.
        setResult(RESULT_CANCELED, viewModel.resultIntent)
    }

    // Publishes the step right away when resumed, otherwise once the activity reaches RESUMED.
    fun updateCurrentStep(step: NavDestination?) {
        val lifecycle = lifecycle
        // Nothing is published once the activity is destroyed.
        if (lifecycle.currentState == Lifecycle.State.DESTROYED) return
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) viewModel.resultState.value = step
        else {
            // Before the activity resumes, a one-shot observer waits for ON_RESUME, which is the
            // event that upTo(RESUMED) returns. It then publishes this step and unregisters
            // itself; on ON_DESTROY it only unregisters. Every call made before resuming adds its
            // own observer, so several queued steps may all be published on resume.
            lifecycle.addObserver(object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    when (event) {
                        Lifecycle.Event.upTo(Lifecycle.State.RESUMED) -> {
                            lifecycle.removeObserver(this)
                            viewModel.resultState.value = step
                            return
                        }
                        Lifecycle.Event.ON_DESTROY -> lifecycle.removeObserver(this)
                        else -> { }
                    }
                }
            })
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when {
            item.itemId == android.R.id.home -> {
                // goBack runs in a coroutine on lifecycleScope. Returning true consumes the click,
                // so the default up handling does not also run.
                lifecycleScope.launch { viewModel.goBack() }
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    /**
     * No transition on API 26 or when opened from a deep link, otherwise Slide.
     */
    override fun createEnterTransition(): Transition? =
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O && !viewModel.fromDeeplink) Slide()
        else null
}
