package app.ads.admanager

import adargs.AdArgs
import adargs.BannerAdArgs
import adargs.BannerAdSizesArgs
import ads.AdManagerListener
import android.view.View
import android.view.ViewGroup
import app.ads2.DefaultAdListener
import com.enki.Enki750g.R
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.admanager.AdManagerAdView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext
import ui.destroyAdView

/**
 * Utility for binding BannerAdArgs to existing DFP AdManagerAdView instances.
 */
object DfpBannerHelper : CoroutineScope {

    /**
     * SupervisorJob keeps one failed request from cancelling the others; this scope is never
     * cancelled, so jobs live until cancelled through their view tag.
     */
    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Default

    /**
     * Shrinks the banner to the width of the view (or of the screen while the view has no width),
     * keeping the aspect ratio of its current ad size.
     */
    @JvmStatic
    fun fitBannerToWidth(bannerView: AdManagerAdView, adArgs: AdArgs) {
        val displayMetrics = bannerView.context.resources.displayMetrics
        // Before layout the view width is 0, so the screen width is used instead.
        val widthPx = bannerView.width.takeIf { it != 0 } ?: displayMetrics.widthPixels
        // For example, 1080 px at density 2.75 gives 392 dp, truncated.
        val widthDp = (widthPx / displayMetrics.density).toInt()
        // With no ad size set there is no aspect ratio to keep, so nothing changes.
        val adSize = bannerView.adSize ?: return
        // The banner is only ever shrunk, never enlarged.
        if (widthDp > 0 && adSize.width > widthDp) {
            // For example, a 320x50 size at 300 dp has a ratio of 6.4, giving a height of 46 dp.
            val heightDp = (widthDp / (adSize.width.toFloat() / adSize.height)).toInt()
            applyAdSizes(bannerView, AdSize(widthDp, heightDp), adArgs)
        }
    }

    /**
     * Sets [size] as the first ad size, followed by the sizes configured in [adArgs].
     */
    @JvmStatic
    fun applyAdSizes(bannerView: AdManagerAdView, size: AdSize, adArgs: AdArgs) {
        // Other AdArgs types add no sizes, so the given size becomes the only one.
        val sizes: Array<AdSize> = when (adArgs) {
            is BannerAdArgs -> adArgs.adSizes.toTypedArray()
            is BannerAdSizesArgs -> adArgs.bannerAdSizes
            else -> emptyArray()
        }
        bannerView.setAdSizes(size, *sizes)
    }

    /**
     * Hides the banner, drops its listeners and re-inserts it at the same position in its parent.
     */
    fun detachBannerView(bannerView: AdManagerAdView) {
        bannerView.visibility = View.GONE
        bannerView.adListener = DefaultAdListener.INSTANCE
        bannerView.setAppEventListener(null)
        val ownerRef = bannerView.parent as? ViewGroup ?: return
        val idx = ownerRef.indexOfChild(bannerView)
        if (idx >= 0) {
            ownerRef.removeViewAt(idx)
            ownerRef.addView(bannerView, idx)
        }
    }

    /**
     * Stops tracking and destroys the banner, then cancels its pending request job.
     */
    fun releaseBannerView(bannerView: AdManagerAdView) {
        bannerView.destroyAdView()

        // Cancel the coroutine job if the ad was mid-load when recycled
        val job = bannerView.getTag(R.id.banner_request_adapter_job) as? Job
        job?.cancel()
        // Clearing the tag leaves a later bind with no finished job to cancel.
        bannerView.setTag(R.id.banner_request_adapter_job, null)
    }

    /**
     * Binds a BannerAdArgs to an existing AdManagerAdView and loads a new ad.
     * A view that already has another ad unit ID is replaced by a new view in the same place.
     */
    fun bindAdArgs(adView: View, adArgs: BannerAdArgs, listener: AdManagerListener) {
        var bannerView = adView as AdManagerAdView
        val newAdUnitId = adArgs.adUnitId

        if (bannerView.adUnitId == null) {
            bannerView.adUnitId = newAdUnitId
        } else if (bannerView.adUnitId != newAdUnitId) {
            // An ad view's ad unit ID can be set only once, so a different ID needs a new view.
            val nanotest = AdManagerAdView(bannerView.context)
            nanotest.adUnitId = newAdUnitId
            nanotest.layoutParams = bannerView.layoutParams
            val oldParent = bannerView.parent as? ViewGroup
            oldParent?.apply {
                // The new view is inserted at the old view's index before the old view is removed,
                // so it takes the same position. Without a parent it is never attached.
                addView(nanotest, indexOfChild(bannerView))
                removeView(bannerView)
            }
            // The identifier tag moves to the new view and is cleared on the old one.
            nanotest.setTag(R.id.wbd_ad_view_identifier, bannerView.getTag(R.id.wbd_ad_view_identifier))
            bannerView.setTag(R.id.wbd_ad_view_identifier, null)
            bannerView = nanotest
        }

        // The listener goes on the view that actually loads, which may be the replacement.
        bannerView.adListener = AdLoadListener(bannerView, adArgs, listener)

        // Cancel any previous in-flight ad request before loading the new one.
        val prevJob = adView.getTag(R.id.banner_request_adapter_job) as? Job
        prevJob?.cancel()

        val newJob = launch {
            val adRequest = AdRequestAdapter
                .completeRequest(adArgs)
                .build()
            // loadAd runs on the main thread; only the request is built on Dispatchers.Default.
            withContext(Dispatchers.Main.immediate) {
                bannerView.loadAd(adRequest)
            }
        }
        // Stored so that the next bind or releaseBannerView can cancel it.
        bannerView.setTag(R.id.banner_request_adapter_job, newJob)
    }
}
