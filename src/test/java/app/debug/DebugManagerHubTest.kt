package app.debug

import androidx.test.core.app.ApplicationProvider
import app.food.ui.AppDependencies
import app.service.ServiceLookup
import com.gardenor.food.Application
import com.google.firebase.provider.FirebaseInitProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The debug managers that the app injects into its Application: its component binds the release
 * stores beside the debug ("default") ones and the hub prefers the release ones, so in-app update
 * checks keep their delay whatever is set, and the capping reset that each start runs leaves the
 * ad manager's interstitial capping as it is.
 */
@RunWith(RobolectricTestRunner::class)
class DebugManagerHubTest {

    @Test
    fun releaseStoresAreTheOnesInForce() = runBlocking {
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.enki.Enki750g.firebaseinitprovider")
        val app = ApplicationProvider.getApplicationContext<Application>()
        val hub = app.debugManager

        val updateDelay = hub.inAppUpdateManagerLazy.value
        updateDelay.setSkipDelay(true)
        assertFalse(updateDelay.getSkipDelay())
        assertFalse(hub.inAppUpdateFlow.first())

        val adManager = ServiceLookup.getService(app, AppDependencies::class.java).getAdsManager()
        adManager.hasInterstitialCapping = true
        hub.cappingManagerLazy.value.setSkipDelay(false)
        hub.cappingManagerLazy.value.resetSkipDelay()
        assertTrue(adManager.hasInterstitialCapping)
        assertEquals(true, hub.getCappingFlow().first())
    }
}
