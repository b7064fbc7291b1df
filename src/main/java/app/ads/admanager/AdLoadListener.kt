/*
 * Bridges Google ad-view load callbacks to an AdManagerListener for one banner view and its args.
 * On load it installs an app-event forwarder, then sizes the banner either by fitting it to the
 * width or by a creative size measured through Prebid, and then notifies the listener on the main
 * thread. On failure the view is hidden first.
 */
package app.ads.admanager

import ads.AdManagerListener
import ads3.DfpLoadException
import android.util.Log
import android.view.View
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdView
import org.prebid.mobile.addendum.AdViewUtils
import org.prebid.mobile.addendum.PbFindSizeError
import handlers.AppHandlers
import adargs.BannerAdArgs

class AdLoadListener(
    private val adView: AdManagerAdView, private val adArgs: BannerAdArgs,
    private val listener: AdManagerListener,
) : AdListener() {
    override fun onAdLoaded() {
        // forward app event from adView to listener
        adView.appEventListener = AppEventForwarder(listener, adView)
        // Without a Prebid adapter there is no creative size to look up, so the banner is simply
        // fit to the view width.
        if (adArgs.prebidAdapter == null) {
            DfpBannerHelper.fitBannerToWidth(adView, adArgs)
            AppHandlers.runOnMain {
                listener.onAdClosed(adView)
            }
        } else {
            // The size lookup reports through this callback, and both branches still end by
            // notifying the listener, so a failed lookup falls back to width fitting.
            AdViewUtils.findPrebidCreativeSize(adView, object : AdViewUtils.PbFindSizeListener {
                override fun failure(e: PbFindSizeError) {
                    Log.d("PrebidMobile", "error: $e")
                    DfpBannerHelper.fitBannerToWidth(adView, adArgs)
                    AppHandlers.runOnMain {
                        listener.onAdClosed(adView)
                    }
                }

                override fun success(width: Int, height: Int) {
                    val adSize = AdSize(width, height)
                    DfpBannerHelper.applyAdSizes(adView, adSize, adArgs)
                    AppHandlers.runOnMain {
                        listener.onAdClosed(adView)
                    }
                }
            })
        }
    }

    override fun onAdFailedToLoad(loadError: LoadAdError) {
        AppHandlers.runOnMain {
            adView.visibility = View.GONE
            // A no-fill result skips the callback that carries the error, yet the view stays
            // hidden and the ready callback below still fires.
            if (loadError.code != AdRequest.ERROR_CODE_NO_FILL) {
                listener.onAdLoaded(adView, DfpLoadException(loadError))
            }
            listener.onViewReady(adView)
        }
    }

    override fun onAdOpened() {
        AppHandlers.runOnMain {
            listener.onAdOpened(adView)
        }
    }
}
