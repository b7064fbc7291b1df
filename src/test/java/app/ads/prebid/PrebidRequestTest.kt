/*
 * Checks that AdRequestAdapter.completeRequest suspends until PrebidInitializer has run, then
 * gives back the request with its targeting unchanged when Prebid has no bids. Requests run as
 * async jobs on a main-thread scope, and the main looper is idled so they can go on before their
 * state is checked. A GDPR flag stored as a boolean before the start is read back as the string
 * "1" after it.
 */
package app.ads.prebid

import adargs.AdUnitArgs
import android.app.Application
import android.os.Looper
import androidx.preference.PreferenceManager
import androidx.startup.AppInitializer
import androidx.test.core.app.ApplicationProvider
import app.ads.admanager.AdRequestAdapter
import com.gardenor.core.ads.prebid.PrebidInitializer
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Prebid's part of an ad request: a request made before the Prebid SDK has started waits for its
 * start; then each request asks Prebid for bids and, with none, goes out as it was. The SDK start
 * also turns a GDPR flag stored as a boolean into "1"/"0".
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PrebidRequestTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Main.immediate starts each async block at once, on the looper that idle() runs.
     */
    private val scope = CoroutineScope(Dispatchers.Main.immediate)

    @After
    fun stop() = scope.cancel()

    /**
     * A new args object per call, so the early and late requests don't share a builder.
     */
    private fun interstitialArgs() = AdUnitArgs(
        "/1234/recipes/interstitial",
        AdManagerAdRequest.Builder().addCustomTargeting("position", "interstitial"),
    ).apply { prebidAdapter = EasyPrebidAdapter("recipes-interstitial") }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun requestsWaitForThePrebidStartThenGoOutWithoutBids() {
        // commit() writes at once, so the flag is stored before the SDK starts and rewrites it.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("Prebid_GDPR", true).commit()
        val early = scope.async { AdRequestAdapter.completeRequest(interstitialArgs()).build() }
        idle()
        // Even after idling, the early request is still waiting for the start.
        assertFalse(early.isCompleted)

        // Runs PrebidInitializer through androidx startup, as happens at app launch.
        AppInitializer.getInstance(context).initializeComponent(PrebidInitializer::class.java)
        idle()
        assertTrue(early.isCompleted)
        // Only "position" is set: with no bids, no Prebid keys are added.
        assertEquals(setOf("position"), early.getCompleted().customTargeting.keySet())
        assertEquals("1", PreferenceManager.getDefaultSharedPreferences(context).getString("Prebid_GDPR", null))

        val late = scope.async { AdRequestAdapter.completeRequest(interstitialArgs()).build() }
        idle()
        // getCompleted() throws if the job hasn't finished, so this also checks that a request
        // made after the start doesn't wait.
        assertEquals("interstitial", late.getCompleted().customTargeting.getString("position"))
    }
}
