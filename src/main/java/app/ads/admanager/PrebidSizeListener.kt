/*
 * Applies the result of Prebid's creative size lookup to one banner view, putting the found size
 * first, ahead of the sizes in the args.
 */
package app.ads.admanager

import adargs.BannerAdSizesArgs
import android.util.Log
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.admanager.AdManagerAdView
import org.prebid.mobile.addendum.AdViewUtils
import org.prebid.mobile.addendum.PbFindSizeError

class PrebidSizeListener(
    private val bannerView: AdManagerAdView,
    private val adArgs: BannerAdSizesArgs
) : AdViewUtils.PbFindSizeListener {

    /**
     * On failure the banner is fitted to its width; for example, a 728x90 ad in a 320dp-wide view
     * becomes 320x39.
     */
    override fun failure(error: PbFindSizeError) {
        Log.d("PrebidMobile", "error $error")
        DfpBannerHelper.fitBannerToWidth(bannerView, adArgs)
    }

    override fun success(width: Int, height: Int) {
        val size = AdSize(width, height)
        DfpBannerHelper.applyAdSizes(bannerView, size, adArgs)
    }
}
