/*
 * Tests the base interstitial loader through two test subclasses. Loader builds an Ad Manager
 * request from its AdUnitArgs and waits on the SDK's load callback. ReadyLoader has its ad at once
 * and a show flow that opens and closes it. A shared log records, in order, the request's position
 * targeting, the SDK outcome and the listener's load callbacks. Each test clears the capping
 * timestamp singleton and its preferences first, so no capping carries over between tests.
 */
package com.gardenor.core.ads.interstitial.loaders

import adargs.AdUnitArgs
import ads.interstitial.BaseInterstitialLoader
import android.app.Application
import androidx.activity.ComponentActivity
import androidx.test.core.app.ApplicationProvider
import app.ads.admanager.AdRequestAdapter
import com.criteo.publisher.model.InterstitialAdUnit
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback
import interstitial.InterstitialTimestamp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * The interstitial load rules on the no-ad path: a load asks the ad server (with the Criteo bid
 * lookups enabled), finds no fill, tells the listener so and leaves the capping timestamp alone;
 * a disabled or capped loader sends no request.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EasyInterstitialLoaderTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Collects entries from the loader and the listener in the order they happen. An empty log
     * means no request was sent and the listener was not called.
     */
    private val log = mutableListOf<String>()

    /** Loads the way the app's Ad Manager loader does: completed request, then the SDK's load. */
    private inner class Loader(args: AdUnitArgs) : BaseInterstitialLoader<AdUnitArgs, AdManagerInterstitialAd>(context, args) {
        // Logs the request's "position" targeting after completeRequest has run, which shows the
        // targeting set on the args reaches the built request.
        override suspend fun doLoad() {
            val request = AdRequestAdapter.completeRequest(settings).build()
            log += "request ${request.customTargeting.getString("position")}"
            // suspendCoroutine turns the SDK callback into a result. A loaded ad is stored in
            // adFlow, and a failure stores null, which the base class turns into onLoadFailed.
            adFlow.value = suspendCoroutine { continuation ->
                AdManagerInterstitialAd.load(context, settings.adUnitId, request, object : AdManagerInterstitialAdLoadCallback() {
                    override fun onAdLoaded(ad: AdManagerInterstitialAd) = continuation.resume(ad)
                    override fun onAdFailedToLoad(error: LoadAdError) {
                        // Logs whether the failure was a no-fill; the no-fill test expects true.
                        log += "no ad ${error.code == AdRequest.ERROR_CODE_NO_FILL}"
                        continuation.resume(null)
                    }
                })
            }
        }

        // No show flow is given; these tests only load with this loader.
        override fun doShow(activity: ComponentActivity): Flow<EasyInterstitialLoader.AppEvent>? = null
    }

    /** An ad is ready once loaded; showing it opens it, and the user closes it. */
    private inner class ReadyLoader : BaseInterstitialLoader<AdUnitArgs, String>(context, AdUnitArgs("/1234/app/home", AdManagerAdRequest.Builder())) {
        override suspend fun doLoad() {
            // A non-null value is what marks the loader as holding an ad.
            adFlow.value = "ad"
        }

        /**
         * Opened, then Closed: the test waits for the Closed event to know the user dismissed the
         * ad.
         */
        override fun doShow(activity: ComponentActivity): Flow<EasyInterstitialLoader.AppEvent> =
            flowOf(EasyInterstitialLoader.AppEvent.OpenedEvent, EasyInterstitialLoader.AppEvent.ClosedEvent())
    }

    /**
     * Only the load outcomes are logged; the show callbacks are left empty.
     */
    private val listener = object : EasyInterstitialLoader.Listener {
        override fun onLoaded(elapsedMillis: Long) { log += "loaded" }
        override fun onLoadFailed() { log += "failed" }
        override fun onError(error: Exception) { log += "error $error" }
        override fun onInterstitialShown(elapsedMillis: Long) {}
        override fun onClosed() {}
        override fun onClicked() {}
        override fun onAppEvent(name: String, info: String) {}
    }

    /**
     * Enables Criteo bid lookups with an interstitial unit of the same ad unit id, and sets the
     * "position" targeting that doLoad logs.
     */
    private fun loader() = Loader(
        AdUnitArgs("/1234/app/home", AdManagerAdRequest.Builder()).apply {
            criteoEnabled = true
            addCriteoAdUnit(InterstitialAdUnit(adUnitId))
            addTargeting("position", "interstitial")
        }
    ).also { it.listener = listener }

    /**
     * load() is called on the main dispatcher.
     */
    private fun load(loader: Loader) = launcher.offMain { withContext(Dispatchers.Main) { loader.load() } }

    @Before
    fun resetTimestamp() {
        // The singleton is dropped and the "easy_interstitial" preferences are cleared, so the
        // next timestamp is read from an empty store.
        InterstitialTimestamp.instance = null
        context.getSharedPreferences("easy_interstitial", 0).edit().clear().commit()
    }

    @Test
    fun loadWithNoFillTellsTheListenerAndKeepsTheTimestamp() {
        load(loader())
        assertEquals(listOf("request interstitial", "no ad true", "failed"), log)
        // A failed load leaves the capping timestamp at 0: only a shown ad may cap the next one.
        assertEquals(0L, InterstitialTimestamp.instance!!.timestamp)
    }

    @Test
    fun anAdClosedByTheUserLetsTheNextShowGo() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val loader = ReadyLoader().also { it.listener = listener }
        launcher.offMain { withContext(Dispatchers.Main) { loader.load() } }
        // The ad is shown twice. Each pass waits for its Closed event, so a second show works only
        // if closing the first one lets it through. first returns null if the show gives no flow,
        // which assertNotNull then catches.
        repeat(2) {
            val closed = launcher.offMain {
                withContext(Dispatchers.Main) { loader.show(activity)?.first { it is EasyInterstitialLoader.AppEvent.ClosedEvent } }
            }
            assertNotNull(closed)
        }
    }

    @Test
    fun disabledOrCappedLoaderSendsNoRequest() {
        load(loader().apply { isEnabled = false })
        // Records a show now, then drops the singleton so the next loader reads that timestamp
        // from storage. A 60-second interval then counts as capped.
        InterstitialTimestamp(context).updateTimestamp()
        InterstitialTimestamp.instance = null
        load(loader().apply { loadIntervalMillis = 60_000 })
        // Neither loader reached doLoad or the listener.
        assertEquals(emptyList<String>(), log)
    }
}
