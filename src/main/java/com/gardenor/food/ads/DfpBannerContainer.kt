package com.gardenor.food.ads

import ads.AdConfig
import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ads2.BannerCollector
import com.enki.Enki750g.R
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.gardenor.core.ads.google.dfp.models.EasyDfpBannerArgs
import com.gardenor.core.ads.interfaces.EasyBannerAdapter
import app.binding.DfpBannerBinding

open class DfpBannerContainer @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet?,
	defStyleAttr: Int = 0) : AbstractDfpBannerView(context, attrs, defStyleAttr) {
	companion object {
		@JvmStatic
		fun RecyclerView.inflate2(inflater: LayoutInflater): DfpBannerContainer {
			// attachToRoot is false because the RecyclerView adds item views itself.
			val binding = DfpBannerBinding.bind(inflater.inflate(R.layout.banner_container, this, false))
			return binding.root
		}
	}
	var didLoad = false
	lateinit var bannerHelper: AdBannerView
	final override fun loadBanner(callback: BannerCollector.Loader.BannerCallback, vararg bannerArgs: AdConfig) {
		val home = bannerHelper.view
		// Only DFP args start a real ad request; otherwise the helper's view is attached and
		// reported ready at once.
		val args = bannerArgs.find { it is EasyDfpBannerArgs } as EasyDfpBannerArgs?
		if (args == null) {
			try {
				// Exceptions while attaching are swallowed so onViewReady still runs.
				bannerHelper.addAdView(home)
			} catch(e: Exception) {}
			callback.onViewReady(home)
			return
		}
		(bannerHelper.request as EasyBannerAdapter<View, EasyDfpBannerArgs>)
			.loadAd(home, args, ForwardingBannerListener(this, callback))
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
		// Cleared before teardown so the container reads as unloaded once its views are removed.
		didLoad = false
		bannerHelper.onDestroy()
		removeAllViews()
	}
	init {
		// Stops layout-change animations from also animating parent containers.
		layoutTransition?.setAnimateParentHierarchy(false)
	}

}
