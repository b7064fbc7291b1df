/*
 * States a banner load reports through loadBanners; every case except Empty carries the
 * AdManagerAdView it concerns, and Error may hold a null exception.
 */
package ads2

import ads3.DfpLoadException
import com.google.android.gms.ads.admanager.AdManagerAdView

sealed class BannerState
{
	object Empty: BannerState()
	data class Loaded(val bannerView: AdManagerAdView): BannerState()
	data class Click(val bannerView: AdManagerAdView): BannerState()
	data class Error(val bannerView: AdManagerAdView, val error: DfpLoadException?): BannerState()
	data class AppEvent(val bannerView: AdManagerAdView, val name: String, val info: String): BannerState()
}
