/*
 * Creates a hidden Ad Manager banner view inside a parent that must be a DfpBannerContainer, and
 * exposes it together with DfpBannerHelper through AdBannerView. refreshAd reuses addAdView, which
 * hides the view, swaps in an empty listener and puts the view back at its old index in its
 * parent. onDestroy hands the view to the helper for release. Configuration changes are ignored.
 */
package com.gardenor.food.ads

import android.content.Context
import android.content.res.Configuration
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.ads.admanager.DfpBannerHelper
import com.enki.Enki750g.R
import com.google.android.gms.ads.admanager.AdManagerAdView

class BannerAdView(parent: View) : AdBannerView {
    private val helper = DfpBannerHelper
    private val adView = AdManagerAdView(parent.context).apply {
        id = R.id.easy_dfp_banner
        layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        visibility = View.GONE
    }.also { (parent as DfpBannerContainer).addBannerView(it) }

    override fun getView(): AdManagerAdView = adView

    override fun getAdRequest(): DfpBannerHelper = helper

    override fun refreshAd() = addAdView(adView)

    override fun onConfigurationChanged(newConfig: Configuration) = Unit

    override fun getAdHeight(context: Context): Int {
        // Returns 0 while no ad size has been set on the view.
        return adView.adSize?.getHeightInPixels(context) ?: 0
    }

    override fun onDestroy() {
        helper.releaseBannerView(adView)
    }

    override fun addAdView(view: View) {
        view as AdManagerAdView
        // Locks on the view itself, so concurrent refreshes of the same view run their hide,
        // remove and re-add steps one at a time.
        synchronized(view) {
            view.visibility = View.GONE
            view.adListener = EmptyAdListener.INSTANCE

            (view.parent as? ViewGroup)?.let { parent ->
                val index = parent.indexOfChild(view)
                (view.parent as? ViewGroup)?.removeView(view)
                // The index is read before removal, so the view returns to the same slot among its
                // siblings. An index of -1 leaves the view removed.
                if (index >= 0) {
                    parent.addView(view, index)
                }
            }
        }
    }

    companion object
}
