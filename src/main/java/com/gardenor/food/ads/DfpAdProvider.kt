/*
 * Loads and frees ads for an AdAdapter by switching on the kind of AdArgs. BannerAdSizesArgs go to
 * a DfpNativeAdAdapter. A DfpBannerRequest that has sizes builds an AdManagerAdView and binds it
 * through DfpBannerHelper. Every other case only calls callback.onStart(). destroyAd matches this
 * by freeing banner views through the helper and native ads through the adapter. The class is its
 * own coroutine scope, and release() cancels that scope and then frees the adapter.
 */
package com.gardenor.food.ads

import ads.AdArgs
import ads.AdManagerListener
import ads3.DfpLoadException
import callback.AdAdapter
import callback.DataCallbacks
import callback.LoadCallbacks
import adargs.BannerAdArgs
import adargs.BannerAdSizesArgs
import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.ads.admanager.DfpBannerHelper
import app.ads.admanager.DfpNativeAdAdapter
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.android.gms.ads.nativead.NativeAd
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlin.coroutines.CoroutineContext

class DfpAdProvider(private val context: Context) : AdAdapter<Any, AdArgs>(
    AdArgs::class.java, Any::class.java
), CoroutineScope {

    private val criteoManager = DfpNativeAdAdapter(context)
    /**
     * SupervisorJob keeps one failed child coroutine from cancelling its siblings;
     * Dispatchers.Default runs them off the main thread.
     */
    private val coroutineScope = SupervisorJob() + Dispatchers.Default
    override val coroutineContext: CoroutineContext
        get() = coroutineScope

    override fun loadAd(
        adArgs: AdArgs,
        callback: DataCallbacks<Any>,
        optionalCallback: LoadCallbacks?
    ) {
        when (adArgs) {
            is NoOpAdListener -> {
                callback.onStart()
            }
            is BannerAdSizesArgs -> {
                criteoManager.loadAd(adArgs, callback, optionalCallback)
            }
            is DfpBannerRequest -> {
                val sizes = adArgs.sizes
                // An empty size array gives no request, so the branch falls through to the plain
                // onStart below, as an unknown args type would.
                val requests = if (sizes.isEmpty()) {
                    null
                } else {
                    // The sizes are copied again and spread as varargs, so BannerAdArgs holds its
                    // own array.
                    BannerAdArgs(
                        context,
                        adArgs.adUnitId,
                        adArgs.requestBuilder,
                        *sizes.copyOf()
                    )
                }
                if (requests != null) {
                    // The view fills the parent's width and takes its height from the ad it loads.
                    AdManagerAdView(context).apply {
                        layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                    }.also { bannerView ->
                        val adapter = BannerListenerAdapter(callback, optionalCallback)
                        // Results come back later through the adapter's callbacks, not from this
                        // call.
                        DfpBannerHelper.bindAdArgs(
                            bannerView,
                            requests,
                            adapter
                        )
                    }
                    // Returning here skips the onStart used for the no-size case.
                    return
                }
                callback.onStart()
            }
            else -> {
                callback.onStart()
            }
        }
    }

    /**
     * Ads of any other type are ignored.
     */
    override fun destroyAd(ad: Any) {
        when (ad) {
            is AdManagerAdView -> {
                DfpBannerHelper.releaseBannerView(ad)
            }
            is NativeAd -> {
                criteoManager.releaseAd(ad)
            }
        }
    }

    override fun release() {
        // The base class is released first, then this scope's coroutines are cancelled, then the
        // native adapter is freed.
        super.release()
        cancel()
        criteoManager.release()
    }

    /**
     * Relays each AdManagerListener event to a DataCallbacks or LoadCallbacks method; either
     * target may be null, and then the event is dropped.
     */
    private class BannerListenerAdapter(
        private val listener: DataCallbacks<*>?,
        private val closeListener: LoadCallbacks?
    ) : AdManagerListener {
        override fun onAppEvent(bannerView: AdManagerAdView, name: String, info: String) {
            listener?.showMessage(name, info)
        }

        override fun onAdClosed(bannerView: AdManagerAdView) {
            listener?.attachView(bannerView)
        }

        override fun onAdOpened(bannerView: AdManagerAdView) {
            closeListener?.onLoadStart()
        }

        override fun onAdLoaded(bannerView: AdManagerAdView, adError: DfpLoadException?) {
            listener?.showError(adError)
        }

        override fun onViewReady(adView: View?) {
            listener?.onStart()
        }
    }
}
