/*
 * Loads native ads, and optionally Ad Manager banner views, through one AdLoader built from a
 * BannerAdSizesArgs. Native ads go to showData, banner views go to attachView after a Prebid size
 * lookup, and load events go to a NativeAdListener. Requests run on the adapter's own supervisor
 * scope and are loaded on the main dispatcher, and release cancels that scope.
 */
package app.ads.admanager

import adargs.BannerAdSizesArgs
import android.content.Context
import callback.AdAdapter
import callback.DataCallbacks
import callback.LoadCallbacks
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
import ui.destroyAdView

class DfpNativeAdAdapter(context: Context) :
    AdAdapter<NativeAd, BannerAdSizesArgs>(BannerAdSizesArgs::class.java, NativeAd::class.java), CoroutineScope {

    override val coroutineContext = SupervisorJob() + Dispatchers.Default

    /**
     * Only the application context is kept, and it is the one handed to every AdLoader builder.
     */
    private val context: Context = context.applicationContext

    override fun destroyAd(ad: NativeAd) {
        ad.destroy()
    }

    /** Banner views are destroyed here; anything else goes to the base class. */
    fun releaseAd(baseAdView: Any) {
        if (baseAdView is AdManagerAdView) {
            baseAdView.destroyAdView()
        } else {
            destroy(baseAdView)
        }
    }

    override fun loadAd(
        adArgs: BannerAdSizesArgs,
        loadListener: DataCallbacks<Any>,
        eventListener: LoadCallbacks?
    ) {
        val bannerArgs = adArgs
        val adUnitId = bannerArgs.adUnitId
        val adLoader = AdLoader.Builder(context, adUnitId)
            .withAdListener(NativeAdListener(loadListener, eventListener))
            .withNativeAdOptions(bannerArgs.nativeAdOptions)
            .forNativeAd { nativeAd -> loadListener.showData(nativeAd) }

        val adManagerAdSizes = bannerArgs.bannerAdSizes
        // Banner views are requested only when banners are enabled and at least one size is
        // configured, since forAdManagerAdView takes those sizes.
        val hasManagerView = bannerArgs.isBannerEnabled && adManagerAdSizes.isNotEmpty()
        if (hasManagerView) {
            adLoader.forAdManagerAdView({ bannerView ->
                AdViewUtils.findPrebidCreativeSize(bannerView, PrebidSizeListener(bannerView, bannerArgs))
                loadListener.attachView(bannerView)
            }, *adManagerAdSizes)
        }

        val loader = adLoader.build()
        // True once any size passes AdSizeFilter; for example [fluid] gives true and an empty
        // array gives false.
        val hasValid = adManagerAdSizes.asSequence().filter(AdSizeFilter).iterator().hasNext()

        // With banners off, this takes the plain request path even when valid sizes exist.
        if (hasValid && hasManagerView) {
            launch {
                val adRequest = AdRequestAdapter
                    .completeRequest(bannerArgs)
                    .build()
                withContext(Dispatchers.Main.immediate) {
                    loader.loadAd(adRequest)
                }
            }
        } else {
            loader.loadAd(bannerArgs.createRequestBuilder().build())
        }
    }

    override fun release() {
        super.release()
        // Cancelling after the base release stops request builds still pending from loadAd.
        cancel()
    }
}
