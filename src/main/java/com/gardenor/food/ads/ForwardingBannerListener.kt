/*
 * Wraps an optional AdManagerListener, forwarding every callback to it and updating a
 * DfpBannerContainer along the way. onAdClosed sets the container's didLoad. While didLoad is
 * still false, onViewReady passes the view to the container's bannerHelper.addAdView before
 * forwarding. With a null delegate, only the container updates happen.
 */
package com.gardenor.food.ads

import android.view.View
import ads.AdManagerListener
import ads3.DfpLoadException
import com.google.android.gms.ads.admanager.AdManagerAdView

internal class ForwardingBannerListener(
    private val container: DfpBannerContainer,
    private val delegate: AdManagerListener?
) : AdManagerListener {
    override fun onAppEvent(bannerView: AdManagerAdView, name: String, info: String) {
        delegate?.onAppEvent(bannerView, name, info)
    }

    override fun onAdClosed(bannerView: AdManagerAdView) {
        container.didLoad = true
        delegate?.onAdClosed(bannerView)
    }

    override fun onAdOpened(bannerView: AdManagerAdView) {
        delegate?.onAdOpened(bannerView)
    }

    override fun onAdLoaded(
        bannerView: AdManagerAdView,
        error: DfpLoadException?
    ) {
        delegate?.onAdLoaded(bannerView, error)
    }

    override fun onViewReady(view: View) {
        if (!container.didLoad && view is AdManagerAdView) {
            container.bannerHelper.addAdView(view)
        }
        // The delegate is called after the container work, so it sees the view already re-added.
        delegate?.onViewReady(view)
    }
}
