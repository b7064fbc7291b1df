/*
 * Drives a native ad load through NativeAdListener and records the events it sends into a
 * callbackFlow. load() builds an AdLoader with the listener and a native-ad handler, lets the test
 * either start a real load or skip it, and collects each event into events on a main-thread scope.
 * The listener field is set inside the flow, so a test may call it only after load().
 */
package app.ads.admanager

import ads2.AdEvent2
import ads2.NativeAdCallback
import ads2.NativeAdOptionalCallback
import ads3.DfpLoadException
import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A native ad slot's load, as the list screens collect it: the ad server's answer comes to
 * NativeAdListener and reaches the slot as ad events. No fill ends the slot without an error; any
 * other failure is shown as an error first.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NativeAdLoadTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Main.immediate runs the launched flow at once, up to its first suspension, so the listener
     * exists before load() returns.
     */
    private val scope = CoroutineScope(Dispatchers.Main.immediate)
    /**
     * Filled by the collector in the order the events were sent.
     */
    private val events = mutableListOf<AdEvent2<Any>>()
    /**
     * Reading it before load() throws, since it is only set inside the flow's builder.
     */
    private lateinit var listener: NativeAdListener

    private fun load(block: (AdLoader) -> Unit) {
        scope.launch {
            callbackFlow<AdEvent2<Any>> {
                // Both callbacks get the flow's producer scope, so listener events and loaded ads
                // arrive in one stream.
                listener = NativeAdListener(NativeAdCallback(this), NativeAdOptionalCallback(this))
                // The test decides whether the built loader sends a request or stays idle.
                block(
                    AdLoader.Builder(context, "/6499/example/native")
                        .withAdListener(listener)
                        .forNativeAd { ad -> trySend(AdEvent2.Load(ad)) }
                        .build()
                )
                // callbackFlow throws if its block returns without awaitClose; this keeps the flow
                // open until the scope is cancelled.
                awaitClose {}
            }.collect { events += it }
        }
        // Runs the main-thread work posted so far, so callbacks delivered on the looper are
        // collected before load() returns.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Cancelling ends the collection and closes each flow that load() opened.
     */
    @After
    fun stop() = scope.cancel()

    @Test
    fun noFillEndsTheSlotWithoutAnError() {
        // A real request is sent; the answer this test gets is no fill, which gives only Done.
        load { it.loadAd(AdManagerAdRequest.Builder().addCustomTargeting("position", "native").build()) }
        assertEquals(listOf<AdEvent2<Any>>(AdEvent2.Done), events)
    }

    @Test
    fun otherFailuresAreShownThenEndTheSlot() {
        // No request is sent here; the failure and the later callbacks are called on the listener
        // directly.
        load { }
        listener.onAdFailedToLoad(LoadAdError(AdRequest.ERROR_CODE_NETWORK_ERROR, "Network error.", "com.google.android.gms.ads", null))
        // A click reaches the slot as Shown and the close as Hidden, each after the failure's
        // Done.
        listener.onAdClicked()
        listener.onAdClosed()
        // The events are sent from the listener calls; idling delivers them to the collector
        // before the list is read.
        shadowOf(Looper.getMainLooper()).idle()

        val error = (events[0] as AdEvent2.Error).error as DfpLoadException
        // The error's text follows a fixed prefix with its first letter lowered: "Network error."
        // becomes "network error.".
        assertEquals("Error during Dfp loading : network error.", error.message)
        assertEquals(listOf(AdEvent2.Done, AdEvent2.Shown, AdEvent2.Hidden), events.drop(1))
    }
}
