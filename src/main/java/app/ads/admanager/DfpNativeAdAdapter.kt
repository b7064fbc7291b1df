package app.ads.admanager

import adargs.BannerAdSizesArgs
import android.content.Context
import callback.AdAdapter
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.android.gms.ads.nativead.NativeAd
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.prebid.mobile.addendum.AdViewUtils
import ui.UiUtils

class DfpNativeAdAdapter(context: Context) :
    AdAdapter(BannerAdSizesArgs::class.java, NativeAd::class.java), CoroutineScope {

    /**
     * onDestroy cancels this scope, which stops request builds that are still pending.
     */
    override val coroutineContext = SupervisorJob() + Dispatchers.Default

    /**
     * The application context keeps the adapter from holding an Activity.
     */
    private val context: Context = context.applicationContext

    override fun destroyNativeAd(nativeAd: Any) {
        (nativeAd as NativeAd).destroy()
    }

    /** Banner views are unregistered and destroyed here; anything else goes to the base class. */
    override fun releaseAd(baseAdView: Any) {
        if (baseAdView is AdManagerAdView) {
            unregisterAdView(baseAdView)
            UiUtils.destroyAdView(baseAdView)
        } else {
            super.releaseAd(baseAdView)
        }
    }

    override fun requestAd(
        adArgs: Any,
        loadListener: AdAdapter.AdLevelListener,
        eventListener: AdAdapter.AdViewListener
    ) {
        val bannerArgs = adArgs as BannerAdSizesArgs
        val adUnitId = bannerArgs.adUnitId
        val adLoader = AdLoader.Builder(context, adUnitId)
            .withAdListener(NativeAdListener(loadListener, eventListener))
            .withNativeAdOptions(bannerArgs.nativeAdOptions)
            .forNativeAd { nativeAd -> loadListener.onAdLoaded(nativeAd) }

        val adManagerAdSizes = bannerArgs.bannerAdSizes
        val hasManagerView = bannerArgs.isBannerEnabled
        // The banner format is registered only when it is enabled and sizes exist. Otherwise the
        // loader requests native ads only.
        if (hasManagerView && adManagerAdSizes != null) {
            adLoader.forAdManagerAdView({ bannerView ->
                AdViewUtils.findPrebidCreativeSize(bannerView, PrebidSizeListener(bannerView, bannerArgs))
                loadListener.onAdViewLoaded(bannerView)
            }, *adManagerAdSizes)
        }

        val adLoader1 = adLoader.build()
        // True if at least one size passes AdSizeFilter. Null sizes count as none.
        val hasValid = (adManagerAdSizes?.asSequence() ?: emptySequence()).filter(AdSizeFilter).iterator().hasNext()

        // Only then is the request built by AdRequestAdapter off the main thread. Otherwise a
        // plain request from the args is built and loaded at once.
        if (hasValid && hasManagerView) {
            launch {
                val adRequest = AdRequestAdapter.BEGIN
                    .completeRequest(bannerArgs)
                    .build()
                // AdLoader.loadAd is called on the main thread.
                withContext(Dispatchers.Main.immediate) {
                    adLoader1.loadAd(adRequest)
                }
            }
        } else {
            adLoader1.loadAd(bannerArgs.createRequestBuilder().build())
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelled after the base class cleanup, so pending builds do not reach loadAd.
        cancel()
    }
}
