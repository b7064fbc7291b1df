/*
 * Hosts an ad-manager banner view inside a player overlay. It loads the banner when banner
 * arguments are supplied, and otherwise hands the unloaded view straight to the callback. Showing
 * controls detaches the banner. Hiding them clears the loaded flag, releases the banner and
 * empties the container.
 */
package com.gardenor.core.ads.google.views

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.View
import app.ads.banner.BannerAdListener
import com.enki.Enki750g.R
import com.google.android.gms.ads.admanager.AdManagerAdView
import ads.AdConfig
import ads2.BannerCollector.Callbacks.BannerCallback
import app.player.ui.PlayerOverlayView
import app.ads.admanager.DfpBannerHelper
import zm.BannerAdArgs

class EasyDfpBannerContainer constructor(
    context: Context,
    attrs: AttributeSet?
) : PlayerOverlayView(context, attrs, 0) {

    private
    var loaded = false

    private
    val bannerView = AdManagerAdView(context).apply {
        id = R.id.easy_dfp_banner
        visibility = View.GONE
    }

    init {
        addView(bannerView)
    }

    override
    fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        DfpBannerHelper.onConfigurationChanged(bannerView)
    }

    override
    fun showControls() {
        DfpBannerHelper.detachBannerView(bannerView)
    }

    override
    fun hideControls() {
        loaded = false
        DfpBannerHelper.release(bannerView)
        removeAllViews()
    }

    override
    fun setSources(listener: BannerCallback, vararg bannerArgs: AdConfig) {
        // Takes the first BannerAdArgs among the arguments: for [other, banner1, banner2] it picks
        // banner1, and with no match it is null.
        val ad = bannerArgs.firstOrNull { it is BannerAdArgs }

        if (ad is BannerAdArgs) {
            DfpBannerHelper.loadBanner(bannerView, ad, BannerAdListener(this, listener))
        } else {
            // With no banner arguments, the view is detached and then passed to the listener
            // without loading.
            DfpBannerHelper.detachBannerView(bannerView)
            listener.onViewReady(bannerView)
        }
    }
}
