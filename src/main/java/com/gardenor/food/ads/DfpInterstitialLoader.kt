/*
 * Loads and shows an Ad Manager interstitial through the hooks of BaseInterstitialLoader. doLoad
 * skips premium users, asks for consent, builds the request from the settings, and suspends until
 * the load callback resumes it. It then publishes the ad, or null on no fill, in adFlow. doShow
 * reads that ad and returns a cold callbackFlow. When the flow is collected, it attaches
 * full-screen and app-event callbacks that turn SDK events into AppEvent values, shows the ad, and
 * detaches both callbacks when the flow closes.
 */
package com.gardenor.food.ads

import ads.interstitial.BaseInterstitialLoader
import android.content.Context
import androidx.activity.ComponentActivity
import app.ads.admanager.AdRequestAdapter
import ads3.DfpLoadException
import adargs.AdUnitArgs
import app.ads.errors.AdErrorException
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback
import com.gardenor.core.ads.interstitial.loaders.EasyInterstitialLoader
import consent.ConsentGate
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import premium.PremiumManager

class DfpInterstitialLoader(
    context: Context,
    private val userConsentManager: ConsentGate,
    private val premiumManager: PremiumManager,
    settings: AdUnitArgs
) : BaseInterstitialLoader<AdUnitArgs, AdManagerInterstitialAd>(context, settings) {
    override suspend fun doLoad() {
        // Premium users trigger no load, and adFlow keeps whatever it held.
        if (premiumManager.isPremium()) return
        // Consent is asked for before any request is built or sent.
        userConsentManager.requestConsent()
        val requestBuilder = AdRequestAdapter.completeRequest(settings)
        // suspendCoroutine parks doLoad until InterstitialLoadCallback resumes it once: with the
        // ad, with null on no fill, or by throwing DfpLoadException out of doLoad.
        val ad = suspendCoroutine { continuation ->
            AdManagerInterstitialAd.load(
                context,
                settings.adUnitId,
                requestBuilder.build(),
                InterstitialLoadCallback(continuation)
            )
        }
        adFlow.value = ad
    }

    override fun doShow(activity: ComponentActivity): Flow<EasyInterstitialLoader.AppEvent>? {
        // With no ad loaded there is nothing to show, so no flow is created.
        val ad = adFlow.value ?: return null
        // None of this runs until the flow is collected. Callbacks are attached before show() so
        // the first events reach the channel.
        return callbackFlow {
            ad.fullScreenContentCallback = FullScreenCallback(this)
            ad.appEventListener = AppEventForwarder(this)
            ad.show(activity)
            // awaitClose keeps the flow open until the collector cancels or the channel closes,
            // and then ClearAdCallbacks detaches both listeners from the ad.
            awaitClose(ClearAdCallbacks(ad))
        }
    }

    /**
     * Bridges the SDK's load callback to the suspended doLoad; each load uses a new instance
     * holding that call's continuation.
     */
    class InterstitialLoadCallback(
        private val continuation: Continuation<AdManagerInterstitialAd?>
    ) : AdManagerInterstitialAdLoadCallback() {
        override fun onAdLoaded(ad: AdManagerInterstitialAd) {
            continuation.resume(ad)
        }

        override fun onAdFailedToLoad(error: LoadAdError) {
            // A missing fill is not a failure: the load completes without an ad
            if (error.code == AdRequest.ERROR_CODE_NO_FILL) {
                continuation.resume(null)
            } else {
                continuation.resumeWithException(DfpLoadException(error))
            }
        }
    }

    /**
     * Maps full-screen events to AppEvent values. A normal dismissal is a ClosedEvent with no
     * error, and a failed show is a ClosedEvent carrying an AdErrorException.
     */
    class FullScreenCallback(
        private val producer: ProducerScope<EasyInterstitialLoader.AppEvent>
    ) : FullScreenContentCallback() {
        override fun onAdDismissedFullScreenContent() {
            producer.trySend(EasyInterstitialLoader.AppEvent.ClosedEvent(null))
        }

        override fun onAdClicked() {
            producer.trySend(EasyInterstitialLoader.AppEvent.ClickedEvent)
        }

        override fun onAdFailedToShowFullScreenContent(error: AdError) {
            producer.trySend(EasyInterstitialLoader.AppEvent.ClosedEvent(AdErrorException(error)))
        }

        override fun onAdShowedFullScreenContent() {
            producer.trySend(EasyInterstitialLoader.AppEvent.OpenedEvent)
        }
    }

    /**
     * Cleanup block passed to awaitClose. Setting both callbacks to null stops the ad from sending
     * to a closed producer.
     */
    class ClearAdCallbacks(
        private val ad: AdManagerInterstitialAd
    ) : () -> Unit {
        override fun invoke() {
            ad.fullScreenContentCallback = null
            ad.appEventListener = null
        }
    }
}
