package com.gardenor.food.appprofile

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.helper.ServiceLocator
import app.iau.UpdateSettings
import app.profile2.refreshAppProfile
import backend.BackendServer
import com.enki.Enki750g.R
import com.google.firebase.provider.FirebaseInitProvider
import config.api.ConfigProvider
import app.service.ServiceLookup
import java.time.Duration
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The app profile (the app's remote settings) as the start loads it: the splash's refresh fetches
 * it from the backend through AppProfileHelper, the profile manager hands it to the app, and the
 * in-app update settings read their minimum version from it. Parked: it passes alone, but in a
 * whole run the sign-in of later tests (AccountSettingsTest, FavoritesTest) then never completed
 * (the process singletons it builds first: ServiceLocator, app.profile2.AppProfileManager.instance).
 */
@RunWith(RobolectricTestRunner::class)
class AppProfileHelperTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val backend = BackendServer()

    @After
    fun stopBackend() = backend.stop()

    /** Runs [block] off the main thread while the main looper runs. */
    @OptIn(ExperimentalCoroutinesApi::class)
    private fun <T> onIO(block: suspend () -> T): T {
        val call = CoroutineScope(Dispatchers.IO).async { block() }
        repeat(500) {
            if (call.isCompleted) return call.getCompleted()
            shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
        throw AssertionError("call not completed")
    }

    @Test
    fun theStartupRefreshLoadsTheRemoteProfile() {
        launcher.bindManifestServices(app)
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.enki.Enki750g.firebaseinitprovider")
        backend.start(app.resources.getInteger(R.integer.backend_port))
        val profiles = ServiceLookup.getService(app, ConfigProvider::class.java).analytics

        onIO { refreshAppProfile(profiles.store) }
        onIO { while (profiles.profile.value.interstitialCapping != Duration.ofMinutes(5)) Thread.sleep(10) }
        assertEquals(1, onIO { ServiceLocator[app].get(UpdateSettings::class.java).getMinimumVersion() })
    }
}
