package com.gardenor.food.auth.login

import android.app.Activity
import android.app.Application
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import app.auth.AuthManager
import app.auth.AuthRequest
import app.auth.ConnectionProvider
import app.food.ui.AppDependencies
import app.service.ServiceLookup
import backend.BackendData
import backend.BackendServer
import com.enki.Enki750g.R
import com.facebook.AccessToken
import com.gardenor.food.auth.AuthActivity
import com.gardenor.food.auth.AuthResultContract
import com.gardenor.food.auth.LoginResult
import com.gardenor.food.auth.register.provider.ProviderData
import com.gardenor.food.tagging.source.LoginSource
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A Facebook sign-in answered by the SDK, through the sign-in screen's view model and the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class ProviderLoginTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val backend = BackendServer(BackendData())
    private lateinit var authManager: AuthManager
    private lateinit var activity: AuthActivity
    private lateinit var viewModel: LoginViewModel

    @Before
    fun open() {
        launcher.bindManifestServices(app)
        // Android creates the manifest's providers (App Startup, Firebase) at process start.
        val info = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS)
        info.providers.orEmpty().sortedByDescending(ProviderInfo::initOrder).forEach { provider ->
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildContentProvider(Class.forName(provider.name) as Class<android.content.ContentProvider>).create(provider)
        }
        backend.start(app.resources.getInteger(R.integer.backend_port))
        authManager = ServiceLookup.getService(app, AppDependencies::class.java).getSessionStore()
        launcher.offMain { authManager.logout() }
        val intent = AuthResultContract().createIntent(app, AuthRequest(LoginSource.ACCOUNT_ICON))
        activity = Robolectric.buildActivity(AuthActivity::class.java, intent).setup().get()
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
        waitFor { navHost.childFragmentManager.primaryNavigationFragment?.view != null }
        viewModel = ViewModelProvider(navHost.childFragmentManager.primaryNavigationFragment!!)[LoginViewModel::class.java]
    }

    @After
    fun stopBackend() = backend.stop()

    private fun waitFor(condition: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("condition not met")
    }

    /** Facebook's token of a user (the stand-in reads the account's e-mail from it). */
    private fun token(email: String) = AccessToken("facebook:$email", app.getString(R.string.facebook_app_id), email.substringBefore('@'),
        AuthManager.permissions, null, null, null, null, null, null)

    @Test
    fun aKnownFacebookUserIsSignedIn() {
        viewModel.viewModelScope.launch { viewModel.login(token("camille@example.com")) }

        waitFor { activity.isFinishing }
        val result = AuthResultContract().parseResult(shadowOf(activity).resultCode, shadowOf(activity).resultIntent)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("Camille", (result as LoginResult.Success).user.nickname)
        assertEquals(ConnectionProvider.FACEBOOK, authManager.currentUser.value?.provider)
    }

    @Test
    fun anUnknownFacebookUserIsOfferedTheProviderSignUp() {
        var offered: ProviderData? = null
        viewModel.viewModelScope.launch { offered = viewModel.providerDataFlow.first() }
        viewModel.viewModelScope.launch { viewModel.login(token("paul@example.com")) }

        waitFor { offered != null }
        assertEquals(ProviderData.Facebook("facebook:paul@example.com"), offered)
        assertFalse(viewModel.loading.value)
        assertFalse(authManager.isLoggedIn.value)
    }
}
