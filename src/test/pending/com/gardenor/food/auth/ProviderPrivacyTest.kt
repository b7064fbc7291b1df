package com.gardenor.food.auth

import android.app.Application
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import app.auth.AuthManager
import app.auth.AuthRequest
import app.binding.FragmentProviderPrivacyConfirmationBinding
import app.food.ui.AppDependencies
import app.service.ServiceLookup
import auth.privacy.ProviderPrivacyFragment
import backend.BackendData
import backend.BackendServer
import com.enki.Enki750g.R
import com.gardenor.food.tagging.source.LoginSource
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A provider user's privacy confirmation, as a screen opens its route in the sign-in screen. Waits
 * for the bindings part's app/binding/ProviderPrivacyBinding.kt (the mapper names it for
 * fragment_provider_privacy_confirmation), in on part/bindings.
 */
@RunWith(RobolectricTestRunner::class)
class ProviderPrivacyTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val data = BackendData()
    private val backend = BackendServer(data)
    private lateinit var authManager: AuthManager
    private lateinit var activity: AuthActivity

    @Before
    fun open() {
        launcher.bindManifestServices(androidx.test.core.app.ApplicationProvider.getApplicationContext())
        // Android creates the manifest's providers (App Startup, Firebase) at process start.
        val info = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS)
        info.providers.orEmpty().sortedByDescending(ProviderInfo::initOrder).forEach { provider ->
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildContentProvider(Class.forName(provider.name) as Class<android.content.ContentProvider>).create(provider)
        }
        backend.start(app.resources.getInteger(R.integer.backend_port))
        authManager = ServiceLookup.getService(app, AppDependencies::class.java).getSessionStore()
        onSession { authManager.logout() }
        val intent = AuthResultContract().createIntent(app, AuthRequest(LoginSource.ACCOUNT_ICON))
        activity = Robolectric.buildActivity(AuthActivity::class.java, intent).setup().get()
    }

    @After
    fun stopBackend() = backend.stop()

    /** Runs [block] off the main thread while the main looper runs: Play services' tasks complete there. */
    @OptIn(ExperimentalCoroutinesApi::class)
    private fun <T> onSession(block: suspend () -> T): T {
        val call = CoroutineScope(Dispatchers.IO).async { block() }
        while (!call.isCompleted) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return call.getCompleted()
    }

    private fun waitFor(condition: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("condition not met")
    }

    private val navHost get() = activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
    private val screen: Fragment? get() = navHost.childFragmentManager.primaryNavigationFragment
    private val route get() = navHost.navController.currentDestination?.route

    /** The error dialog's route and message, as ErrorCodeCollector navigates to it. */
    private fun shownError(): Int? {
        waitFor { route == "error/{message}" }
        return navHost.navController.currentBackStackEntry?.arguments?.getInt("message")
    }

    @Test
    fun aFacebookUsersPrivacyConfirmationFailsWithoutTheService() {
        // As a screen opens a provider's privacy route (OpenAuthEmitter): the route, then its data.
        val extras = Bundle().apply {
            putString("startRoute", "providerPrivacy/{source}/{provider}/{token}?needsRelogin={needsRelogin}")
            putString("source", LoginSource.FAVORITES_LIST.name)
            putBundle("data", Bundle().apply { putString("provider", "FACEBOOK"); putString("token", "fb-token"); putBoolean("needsRelogin", false) })
        }
        activity = Robolectric.buildActivity(AuthActivity::class.java, Intent(app, AuthActivity::class.java).putExtras(extras)).setup().get()
        waitFor { screen is ProviderPrivacyFragment && screen?.view != null }
        val form = DataBindingUtil.getBinding<FragmentProviderPrivacyConfirmationBinding>(screen!!.requireView())!!
        assertFalse(form.submitButton.isEnabled)
        form.marketingCheckBox.performClick()
        waitFor { form.submitButton.isEnabled }
        form.submitButton.performClick()

        // The backend stand-in knows no Facebook user: the account's creation ends on its error.
        assertEquals(R.string.sign_up_facebook_fail, shownError())
        assertFalse(authManager.isLoggedIn.value)
    }
}
