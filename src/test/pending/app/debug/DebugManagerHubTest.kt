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
 * The debug menu's switches through the hub the app injects into its Application: the in-app
 * update skip-delay flag and the interstitial capping flag are kept in the "debug" DataStore, and
 * the capping one is applied to the ad manager (again at each start, through resetSkipDelay).
 */
@RunWith(RobolectricTestRunner::class)
class DebugManagerHubTest {

    @Test
    fun debugSwitchesAreKeptAndApplied() = runBlocking {
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.enki.Enki750g.firebaseinitprovider")
        val app = ApplicationProvider.getApplicationContext<Application>()
        val hub = app.debugManager

        val updateDelay = hub.inAppUpdateManagerLazy.value
        assertFalse(updateDelay.getSkipDelay())
        updateDelay.setSkipDelay(true)
        assertTrue(updateDelay.getSkipDelay())
        assertTrue(hub.inAppUpdateFlow.first())

        val adManager = ServiceLookup.getService(app, AppDependencies::class.java).getAdsManager()
        val capping = hub.cappingManagerLazy.value
        capping.setSkipDelay(false)
        assertFalse(adManager.hasInterstitialCapping)
        assertEquals(false, hub.getCappingFlow().first())
        // Another start: the stored choice wins over the ad manager's resource default.
        adManager.hasInterstitialCapping = true
        capping.resetSkipDelay()
        assertFalse(adManager.hasInterstitialCapping)
    }
}
