/*
 * Callback over two fields. Its listener-group event signals a released session. Its banner-loaded
 * handler sizes an Ad Manager view and attaches it to the DataCallbacks in a. Its third entry
 * point forwards both fields and the event to j_2.j.
 */
package com.batch.android.callbacks

import adsizes.BannerAdSizesArgs
import app.ads.admanager.AppEventListenerAdapter
import app.ads.admanager.DfpBannerHelper
import app.ads.admanager.PrebidSizeListener
import analytics.PlaybackEventListener
import callback.DataCallbacks
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.android.gms.ads.formats.OnAdManagerAdViewLoadedListener
import listeners.ListenerGroup
import org.prebid.mobile.addendum.AdViewUtils

class x_2(@JvmField val c: Any, @JvmField val a: Any) : com.batch.android.z0.f_2, ListenerGroup.Event,
	OnAdManagerAdViewLoadedListener {
	override fun invoke(o: Any?) {
		(o as PlaybackEventListener).onSessionReleased()
	}

	override fun onAdManagerAdViewLoaded(view: AdManagerAdView) {
		val args = this.c as BannerAdSizesArgs
		val listener = this.a as DataCallbacks
		// Without a Prebid config, the banner is fitted to its width; with one, sizing is handed
		// to a PrebidSizeListener through AdViewUtils.
		if (args.prebidConfig == null) {
			DfpBannerHelper.fitBannerToWidth(view, args)
		} else {
			AdViewUtils.a(view, PrebidSizeListener(view, args))
		}
		listener.attachView(view)
		// Set only when the view has none, so an app event listener already on the view is not
		// replaced.
		if (view.getAppEventListener() == null) {
			view.setAppEventListener(AppEventListenerAdapter(listener))
		}
	}

	override fun a(e: com.batch.android.z0.e_2) {
		j_2.j(this.c as j_2, this.a as List<*>, e)
	}
}
