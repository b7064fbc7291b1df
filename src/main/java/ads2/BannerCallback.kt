/*
 * Turns AdManagerListener callbacks into BannerState values, sending each one into the producer
 * scope that loadBanners gets from callbackFlow, one state per listener call.
 */
package ads2

import ads.AdManagerListener
import ads3.DfpLoadException
import android.view.View
import com.google.android.gms.ads.admanager.AdManagerAdView
import kotlinx.coroutines.channels.ProducerScope

class BannerCallback(val scope: ProducerScope<BannerState>): AdManagerListener
{
    override fun onAppEvent(bannerView: AdManagerAdView, name: String, info: String)
    {
        // trySend never suspends, so it can be called from a listener; its result is ignored, so a
        // state sent after the channel has closed is lost.
        scope.trySend(BannerState.AppEvent(bannerView, name, info))
    }

    override fun onAdClosed(bannerView: AdManagerAdView)
    {
        // onAdClosed maps to Loaded, onAdLoaded maps to Error and onViewReady maps to Empty.
        scope.trySend(BannerState.Loaded(bannerView))
    }

    override fun onAdOpened(bannerView: AdManagerAdView)
    {
        scope.trySend(BannerState.Click(bannerView))
    }

    override fun onAdLoaded(bannerView: AdManagerAdView, error: DfpLoadException?)
    {
        scope.trySend(BannerState.Error(bannerView, error))
    }

    override fun onViewReady(view: View?)
    {
        scope.trySend(BannerState.Empty)
    }
}
