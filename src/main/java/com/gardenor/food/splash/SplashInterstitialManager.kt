/*
 * Builds the splash interstitial loader and handles its callbacks. The loader is created lazily
 * from AdManager settings and resource flags, with this manager as its listener, so adsViewFactory
 * must be set first. onLoaded stores the load time. onInterstitialShown sends an analytics screen
 * once the process is resumed, combining that time with the display time and the splashSkipped
 * flag.
 */
package com.gardenor.food.splash

import adargs.AdUnitArgs
import analytics.Analytics
import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.criteo.publisher.model.InterstitialAdUnit
import com.enki.Enki750g.R
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.gardenor.core.ads.interstitial.loaders.EasyInterstitialLoader
import com.gardenor.food.ads.AdManager
import com.gardenor.food.ads.AdsViewFactory
import logcat.LogPriority
import logcat.asLog
import logcat.logcat
import java.time.Duration
import java.util.concurrent.TimeUnit

class SplashInterstitialManager(context: Context, adManager: AdManager) : EasyInterstitialLoader.Listener {

    lateinit var adsViewFactory: AdsViewFactory

    /**
     * adsViewFactory must be assigned before the first read of loader, or the lateinit access
     * throws. The loader is then built once and reused.
     */
    val loader by lazy {
        val factory = adsViewFactory
        val placement = AdManager.Placement.SPLASH_INTERSTITIAL
        val args = AdUnitArgs(adManager.getAdUnitPath(placement), AdManagerAdRequest.Builder())
        val adContext = adManager.context
        // Criteo bidding is switched on by a resource flag and reuses the same ad unit id for its
        // interstitial unit.
        if (adContext.resources.getBoolean(R.bool.core_ads_criteo_enable)) {
            args.criteoEnabled = true
            args.addCriteoAdUnit(InterstitialAdUnit(args.adUnitId))
        }
        if (adContext.resources.getBoolean(R.bool.core_ads_prebid_enable)) {
            args.prebidAdapter = adManager.adSource
        }
        // Targeting comes from the placement's custom targeting and from a placement key whose
        // value is the placement's label string.
        with(adManager) { args.requestBuilder.addTargeting(getCustomTargeting(placement)) }
        args.addTargeting(adManager.placementKey, adContext.getString(adManager.getPlacementLabelRes(placement)))
        val loader = factory.createView(args).apply {
            // A resource flag sets whether the loader is enabled, and the loader is built either
            // way.
            isEnabled = context.resources.getBoolean(R.bool.splash_interstitial_enabled)
            // With capping, the profile's interstitialCapping duration becomes the interval, so
            // two minutes gives 120000 ms. Without capping the interval is 0.
            loadIntervalMillis = if (adManager.hasInterstitialCapping) {
                adManager.appProfileManager.profile.value.interstitialCapping
            } else {
                Duration.ZERO
            }.toMillis()
            // Inside apply, this is the loader, so the qualified this is needed to register the
            // manager.
            listener = this@SplashInterstitialManager
        }
        loader
    }

    /**
     * This is read only when analytics is sent, so it must be set before that report goes out.
     */
    var splashSkipped = false
    private var loadTimeMs = 0L

    override fun onLoadFailed() {
        logcat(LogPriority.DEBUG) { "No interstitial to load" }
    }

    override fun onLoaded(loadTimeMs: Long) {
        this.loadTimeMs = loadTimeMs
        logcat(LogPriority.DEBUG) { "Interstitial loaded in $loadTimeMs ms" }
    }

    override fun onError(e: Exception) {
        logcat(LogPriority.WARN) {
            val message = "Error while loading interstitial"
            if (message.isNotBlank()) "$message : ${e.asLog()}" else e.asLog()
        }
    }

    override fun onInterstitialShown(displayTimeMs: Long) {
        ProcessLifecycleOwner.get().lifecycle.run {
            when {
                // A destroyed process gets no report, and a resumed one is reported at once.
                currentState == Lifecycle.State.DESTROYED -> Unit
                currentState.isAtLeast(Lifecycle.State.RESUMED) -> sendAnalytics(displayTimeMs)
                else -> {
                    // Wait until the app is resumed before reporting the display
                    addObserver(object : LifecycleEventObserver {
                        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                            when {
                                // The observer removes itself on the first resume or destroy, so
                                // the display is reported at most once.
                                event == Lifecycle.Event.ON_RESUME -> {
                                    removeObserver(this)
                                    sendAnalytics(displayTimeMs)
                                }
                                event == Lifecycle.Event.ON_DESTROY -> removeObserver(this)
                            }
                        }
                    })
                }
            }
        }
        // This uses the last onLoaded value: loadTimeMs 1200 and displayTimeMs 3500 log 2300 ms.
        logcat(LogPriority.DEBUG) { "Interstitial shown ${displayTimeMs - loadTimeMs} ms after loading" }
    }

    private fun sendAnalytics(displayTimeMs: Long) {
        Analytics.screen("Interstitial").apply {
            addString("Splash", if (splashSkipped) "No" else "Yes")
            // toSeconds truncates, so 1999 ms is reported as 1 and anything under a second as 0.
            addString("Inter_Ready", TimeUnit.MILLISECONDS.toSeconds(loadTimeMs).toInt().toString())
            addString("Inter_Displayed", TimeUnit.MILLISECONDS.toSeconds(displayTimeMs).toInt().toString())
            send()
        }
    }

    override fun onClicked() {
    }

    override fun onClosed() {
    }

    override fun onAppEvent(name: String, info: String) {
    }
}
