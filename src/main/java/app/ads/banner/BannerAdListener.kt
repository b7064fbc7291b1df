/*
 * Forwards each banner event from the ad manager to an optional callback, and keeps the
 * container's loaded flag in step. Closing an ad sets the flag. A ready view is passed to
 * DfpBannerHelper.detachBannerView only while the flag is still false.
 */
package app.ads.banner

import ads.AdManagerListener
import ads2.BannerCallback
import ads3.DfpLoadException
import android.view.View
import app.ads.admanager.DfpBannerHelper
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.gardenor.core.ads.google.views.EasyDfpBannerContainer

class BannerAdListener(private val container: EasyDfpBannerContainer, callback: BannerCallback?) :
    AdManagerListener {

    /**
     * Null when no callback was given, so every forwarding call below then does nothing.
     */
    private val listener: AdManagerListener? = callback

    override fun onAdClosed(bannerView: AdManagerAdView) {
        // The flag is set before the callback runs, so a callback that reads the container already
        // sees it as loaded.
        container.loaded = true
        listener?.onAdClosed(bannerView)
    }

    override fun onViewReady(view: View) {
        // only while the container has not been marked as loaded
        if (!container.loaded && view is AdManagerAdView)
            DfpBannerHelper.detachBannerView(view)
        listener?.onViewReady(view)
    }

    override fun onAppEvent(bannerView: AdManagerAdView, name: String, info: String) {
        listener?.onAppEvent(bannerView, name, info)
    }

    override fun onAdOpened(bannerView: AdManagerAdView) {
        listener?.onAdOpened(bannerView)
    }

    override fun onAdLoaded(bannerView: AdManagerAdView, exception: DfpLoadException?) {
        listener?.onAdLoaded(bannerView, exception)
    }
}
