/*
 * Drives the sign-in activity under Robolectric against a local BackendServer seeded by
 * BackendData, working through the screens' data bindings and the nav host's routes. Before each
 * test, open() creates the manifest's content providers, starts the server, signs the session
 * store out and launches AuthActivity with AuthResultContract's intent. stopBackend() shuts the
 * server down after each test. Every test pumps the main looper with waitFor until the state it
 * expects appears. It then reads the outcome from the navigation route, the activity's result,
 * AuthManager's state or the records BackendData keeps.
 */
package com.gardenor.food.auth

import android.content.Intent
import android.os.Bundle
import app.binding.FragmentProviderPrivacyConfirmationBinding
import auth.privacy.ProviderPrivacyFragment
import android.app.Activity
import android.app.Application
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.os.Looper
import android.widget.Button
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import app.auth.AuthManager
import app.auth.AuthRequest
import app.auth.ConnectionProvider
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.facebook.AccessToken
import com.gardenor.food.auth.login.LoginViewModel
import com.gardenor.food.auth.register.provider.ProviderData
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import app.binding.FragmentRegisterBinding
import app.binding.LoginFragmentBinding
import app.food.ui.AppDependencies
import app.forgottenpassword.ForgottenPasswordFragment
import app.register.RegisterFragment
import app.service.ServiceLookup
import backend.BackendData
import backend.BackendServer
import com.enki.Enki750g.R
import com.gardenor.food.tagging.source.LoginSource
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The sign-in screen as the app opens it (AuthResultContract's intent): e-mail sign-in against the
 * backend stand-in, its error, the forgotten password, the sign-up form and Facebook's sign-in
 * through its SDK, a Facebook user's token through the login view model (signed in, or offered the
 * provider sign-up); a provider user's privacy confirmation, as a screen opens its route.
 */
@RunWith(RobolectricTestRunner::class)
class AuthActivityTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * The same BackendData instance is handed to the server, so tests can read what requests left
     * in it, such as passwordResets and users.
     */
    private val data = BackendData()
    private val backend = BackendServer(data)
    private lateinit var authManager: AuthManager
    private lateinit var activity: AuthActivity

    @Before
    fun open() {
        launcher.bindManifestServices(androidx.test.core.app.ApplicationProvider.getApplicationContext())
        // Android creates the manifest's providers (App Startup, Firebase) at process start.
        val info = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS)
        // Providers with a higher initOrder are created first, which is the order the platform
        // uses. Each provider is loaded by the class name in its manifest entry and given that
        // ProviderInfo. orEmpty() covers a package that declares none.
        info.providers.orEmpty().sortedByDescending(ProviderInfo::initOrder).forEach { provider ->
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildContentProvider(Class.forName(provider.name) as Class<android.content.ContentProvider>).create(provider)
        }
        // The server is running before the activity below is launched, and it listens on the port
        // given by the R.integer.backend_port resource.
        backend.start(app.resources.getInteger(R.integer.backend_port))
        authManager = ServiceLookup.getService(app, AppDependencies::class.java).getSessionStore()
        // Each test starts signed out, whatever the session store held before. The isLoggedIn
        // checks in the tests rely on this.
        launcher.offMain { authManager.logout() }
        val intent = AuthResultContract().createIntent(app, AuthRequest(LoginSource.ACCOUNT_ICON))
        // setup() takes the activity through create, start, resume and visible with the contract's
        // extras, so the nav host fragment is attached when it returns.
        activity = Robolectric.buildActivity(AuthActivity::class.java, intent).setup().get()
    }

    @After
    fun stopBackend() = backend.stop()

    /**
     * Polls up to 200 rounds. Each round advances the main looper's clock by 50 ms so posted and
     * delayed main-thread work runs, then checks the condition, then sleeps 20 ms of real time for
     * other threads such as the server's. In the worst case that is 10 s of looper time and about
     * 4 s of sleep before the AssertionError. waitFor { true } runs exactly one round, which lets
     * pending work settle.
     */
    private fun waitFor(condition: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("condition not met")
    }

    private val navHost get() = activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
    /**
     * The fragment the NavHostFragment marks as primary; null until one is set.
     */
    private val screen: Fragment? get() = navHost.childFragmentManager.primaryNavigationFragment
    /**
     * This is the route pattern with its placeholders, such as "login/{source}", not the filled-in
     * values.
     */
    private val route get() = navHost.navController.currentDestination?.route

    /**
     * Waits for the current screen's view, then returns the data binding attached to it. The cast
     * holds only while the current screen is the login form, which is the only case it is called
     * for.
     */
    private fun loginForm(): LoginFragmentBinding {
        waitFor { screen?.view != null }
        return DataBindingUtil.getBinding(screen!!.requireView())!!
    }

    /** The error dialog's route and message, as ErrorCodeCollector navigates to it. */
    private fun shownError(): Int? {
        waitFor { route == "error/{message}" }
        // The "message" argument holds a string resource id, which the tests compare with R.string
        // values. The result is null when the entry has no arguments and 0 when the key is absent.
        return navHost.navController.currentBackStackEntry?.arguments?.getInt("message")
    }

    @Test
    fun emailSignInReturnsTheSignedInUser() {
        val form = loginForm()
        form.emailField.setText("camille@example.com")
        form.passwordField.setText("tarte123")
        form.signInButton.performClick()

        waitFor { activity.isFinishing }
        // parseResult turns the result code and data into a LoginResult. Only Success carries a
        // user, so the cast below fails the test on any other outcome.
        val result = AuthResultContract().parseResult(shadowOf(activity).resultCode, shadowOf(activity).resultIntent)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("Camille", (result as LoginResult.Success).user.nickname)
    }

    @Test
    fun aWrongPasswordShowsTheSignInError() {
        val form = loginForm()
        form.emailField.setText("camille@example.com")
        form.passwordField.setText("wrong")
        form.signInButton.performClick()

        assertEquals(R.string.connexion_account_fail, shownError())
        assertFalse(activity.isFinishing)
        assertFalse(authManager.isLoggedIn.value)
    }

    @Test
    fun anEmptyPasswordKeepsSignInOff() {
        val form = loginForm()
        form.emailField.setText("camille@example.com")
        // One looper round lets the binding take in the field's text, so the button state reflects
        // an e-mail with no password.
        waitFor { true }

        assertFalse(form.signInButton.isEnabled)
        // performClick calls the listener even on a disabled view, so this still exercises the
        // screen. The unchanged login route is what shows no sign-in step followed.
        form.signInButton.performClick()
        waitFor { true }
        assertEquals("login/{source}", route)
    }

    @Test
    fun forgottenPasswordSendsTheResetMailAndGoesBack() {
        // accountButton is the control that opens ForgottenPasswordFragment, as the wait below
        // expects.
        loginForm().accountButton.performClick()
        waitFor { screen is ForgottenPasswordFragment && screen?.view != null }
        val form = DataBindingUtil.getBinding<app.binding.ForgottenPasswordBinding>(screen!!.requireView())!!
        form.emailInput.setText("louis@example.com")
        waitFor { true }
        // single() fails unless the screen's tree holds exactly one Button or Button subclass.
        buttonsIn(screen!!.requireView()).single().performClick()

        waitFor { route == "login/{source}" }
        // passwordResets lists the e-mails whose reset the server received, so one request gives a
        // one-element list.
        assertEquals(listOf("louis@example.com"), data.passwordResets)
    }

    @Test
    fun signUpChecksItsFieldsRefusesAKnownEmailThenCreatesTheAccount() {
        loginForm().registerButton.performClick()
        waitFor { screen is RegisterFragment && screen?.view != null }
        val fragment = screen as RegisterFragment
        val form = DataBindingUtil.getBinding<FragmentRegisterBinding>(fragment.requireView())!!
        // The values go straight into the fragment's view model with both required boxes checked.
        // That way only the e-mail and the password can fail validation.
        with(fragment.baseViewModel) {
            nickname.value = "Jeanne"
            email.value = "jeanne@"
            password.value = "short"
            passwordConfirmation.value = "short"
            termsAccepted.value = true
            minimalAgeConfirmed.value = true
        }
        waitFor { true }
        form.submitButton.performClick()
        // An emailError of 0 means no error. The wait ends once submitting has set a resource id
        // there.
        waitFor { fragment.baseViewModel.emailError.value != 0 }
        assertEquals(R.string.sign_in_email_fail, fragment.baseViewModel.emailError.value)
        assertEquals(R.string.sign_up_password_requirements, fragment.baseViewModel.passwordError.value)
        // The layout shows the same message text, which proves the view model's error reaches the
        // binding.
        assertEquals(app.getString(R.string.sign_in_email_fail), form.emailLayout.error?.toString())

        with(fragment.baseViewModel) {
            email.value = "camille@example.com"
            password.value = "Tarte123!"
            passwordConfirmation.value = "Tarte123!"
        }
        // The button turns on only once the now valid values reach it, so the test waits rather
        // than clicking a disabled button.
        waitFor { form.submitButton.isEnabled }
        form.submitButton.performClick()
        // An account holds that e-mail: the sign-up error, over the form, signed out.
        assertEquals(R.string.sign_up_account_fail, shownError())
        // A previous entry on the register route shows the error dialog sits over the form rather
        // than replacing it.
        assertEquals("register/{source}", navHost.navController.previousBackStackEntry?.destination?.route)
        assertFalse(authManager.isLoggedIn.value)

        // Popping closes the error dialog and returns to the form with its values kept, so only
        // the e-mail needs changing.
        navHost.navController.popBackStack()
        // Checking this box is what makes the stored user's newsletter flag, asserted at the end,
        // true.
        form.newsletterCheckBox.performClick()
        fragment.baseViewModel.email.value = "jeanne@example.com"
        waitFor { form.submitButton.isEnabled }
        form.submitButton.performClick()
        waitFor { activity.isFinishing }
        val result = AuthResultContract().parseResult(shadowOf(activity).resultCode, shadowOf(activity).resultIntent)
        assertEquals("Jeanne", (result as LoginResult.Success).user.nickname)
        // single() fails unless exactly one stored user has that e-mail, which proves the account
        // was created once.
        assertTrue(data.users.single { it.email == "jeanne@example.com" }.newsletter)
    }

    @Test
    fun facebookSignInGoesThroughTheSdkAndEndsSignedOut() {
        loginForm().facebookButton.performClick()
        // The SDK starts its own activity for a result. The shadow records that request instead of
        // launching it.
        waitFor { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(com.facebook.FacebookActivity::class.java.name, started.intent.component?.className)

        // Facebook's sign-in screen can't reach its service here: it comes back without a result.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null)
        waitFor { true }
        assertEquals("login/{source}", route)
        assertFalse(activity.isFinishing)
        assertFalse(authManager.isLoggedIn.value)
    }

    /** Facebook's token of a user (the stand-in reads the account's e-mail from it). */
    private fun token(email: String) = AccessToken("facebook:$email", app.getString(R.string.facebook_app_id), email.substringBefore('@'),
        AuthManager.permissions, null, null, null, null, null, null)

    /**
     * loginForm() first makes sure the login screen is current and has a view. ViewModelProvider
     * on that fragment then returns the same LoginViewModel instance the screen uses.
     */
    private fun loginViewModel(): LoginViewModel = loginForm().let { ViewModelProvider(screen!!)[LoginViewModel::class.java] }

    @Test
    fun aKnownFacebookUserIsSignedIn() {
        val viewModel = loginViewModel()
        // This runs in the view model's scope on the main thread, so waitFor's looper rounds drive
        // it.
        viewModel.viewModelScope.launch { viewModel.login(token("camille@example.com")) }

        waitFor { activity.isFinishing }
        val result = AuthResultContract().parseResult(shadowOf(activity).resultCode, shadowOf(activity).resultIntent)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("Camille", (result as LoginResult.Success).user.nickname)
        // The current user keeps the provider it signed in with, FACEBOOK here.
        assertEquals(ConnectionProvider.FACEBOOK, authManager.currentUser.value?.provider)
    }

    @Test
    fun anUnknownFacebookUserIsOfferedTheProviderSignUp() {
        val viewModel = loginViewModel()
        var offered: ProviderData? = null
        // The collector is launched before login, so it is already waiting for the first
        // ProviderData when login produces it.
        viewModel.viewModelScope.launch { offered = viewModel.providerDataFlow.first() }
        viewModel.viewModelScope.launch { viewModel.login(token("paul@example.com")) }

        waitFor { offered != null }
        assertEquals(ProviderData.Facebook("facebook:paul@example.com"), offered)
        // loading is false again once the sign-up offer is made, and no session is opened.
        assertFalse(viewModel.loading.value)
        assertFalse(authManager.isLoggedIn.value)
    }

    /**
     * Walks the view tree depth first, in child order. CheckBox and the other CompoundButton views
     * extend Button, so they count too. A view that is neither a Button nor a ViewGroup adds
     * nothing.
     */
    private fun buttonsIn(view: android.view.View): List<Button> = when (view) {
        is Button -> listOf(view)
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { buttonsIn(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun aFacebookUsersPrivacyConfirmationFailsWithoutTheService() {
        // As a screen opens a provider's privacy route (OpenAuthEmitter): the route, then its data.
        val extras = Bundle().apply {
            putString("startRoute", "providerPrivacy/{source}/{provider}/{token}?needsRelogin={needsRelogin}")
            putString("source", LoginSource.FAVORITES_LIST.name)
            putBundle("data", Bundle().apply { putString("provider", "FACEBOOK"); putString("token", "fb-token"); putBoolean("needsRelogin", false) })
        }
        // This builds a second activity from these extras alone, without AuthResultContract's
        // intent. It replaces the activity open() launched for the rest of the test.
        activity = Robolectric.buildActivity(AuthActivity::class.java, Intent(app, AuthActivity::class.java).putExtras(extras)).setup().get()
        waitFor { screen is ProviderPrivacyFragment && screen?.view != null }
        val form = DataBindingUtil.getBinding<FragmentProviderPrivacyConfirmationBinding>(screen!!.requireView())!!
        // With no box checked the submit button starts disabled.
        assertFalse(form.submitButton.isEnabled)
        form.marketingCheckBox.performClick()
        assertFalse(form.submitButton.isEnabled) // the minimal age box too (register_minimal_age)
        form.termsCheckBox.performClick()
        // After the terms box the button turns on only once the binding updates, hence the wait.
        waitFor { form.submitButton.isEnabled }
        form.submitButton.performClick()

        // "fb-token" names no Facebook user (the backend stand-in reads "facebook:<e-mail>"): the account's creation ends on its error.
        assertEquals(R.string.sign_up_facebook_fail, shownError())
        assertFalse(authManager.isLoggedIn.value)
    }
}
