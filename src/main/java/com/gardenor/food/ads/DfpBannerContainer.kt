/*
 * Container view for an ad-manager banner that hands loading, refreshing, configuration changes
 * and teardown to bannerHelper. bannerHelper is lateinit, so it must be assigned before any of
 * these overrides run. setSources either shows the helper's view at once or binds banner arguments
 * through a forwarding listener; hideControls destroys the helper and removes all child views.
 */
package com.gardenor.food.ads

import ads.AdConfig
import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import adargs.BannerAdArgs
import ads.AdManagerListener
import com.enki.Enki750g.R
import com.google.android.gms.ads.admanager.AdManagerAdView
import app.binding.DfpBannerBinding

open class DfpBannerContainer @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet?,
	defStyleAttr: Int = 0) : AbstractDfpBannerView(context, attrs, defStyleAttr) {
	companion object {
		@JvmStatic
		fun RecyclerView.inflateBanner(inflater: LayoutInflater): DfpBannerContainer {
			val binding = DfpBannerBinding.bind(inflater.inflate(R.layout.banner_container, this, false))
			return binding.root
		}
	}
	/**
	 * Reset to false by hideControls.
	 */
	var didLoad = false
	lateinit var bannerHelper: AdBannerView
	final override fun setSources(callback: AdManagerListener?, vararg bannerArgs: AdConfig) {
		val home = bannerHelper.view
		// Only the first BannerAdArgs among the arguments is used; the rest are ignored.
		val args = bannerArgs.find { it is BannerAdArgs } as BannerAdArgs?
		if (args == null) {
			// With no banner arguments, the helper's view is added directly. Any exception from
			// adding it is swallowed, and the callback is still told the view is ready.
			try {
				bannerHelper.addAdView(home)
			} catch(e: Exception) {}
			callback?.onViewReady(home)
			return
		}
		bannerHelper.adRequest.bindAdArgs(home, args, ForwardingBannerListener(this, callback))
	}
	final override fun showControls() { bannerHelper.refreshAd() }
	open fun addBannerView(view: AdManagerAdView) {
		addView(view)
	}
	final override fun onConfigurationChanged(newConfig: Configuration) {
		super.onConfigurationChanged(newConfig)
		bannerHelper.onConfigurationChanged(newConfig)
	}
	override fun hideControls() {
		didLoad = false
		bannerHelper.onDestroy()
		removeAllViews()
	}
	init {
		// When no layout transition is set this call does nothing.
		layoutTransition?.setAnimateParentHierarchy(false)
	}

}
