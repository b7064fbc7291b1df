/*
 * Loads one banner in order: it sets the view's ad sizes on the main thread, builds the request
 * through the adapter chain in the caller's context, then shows the view and starts the load on
 * the main thread.
 */
package app.ads.admanager

import android.view.View
import com.google.android.gms.ads.admanager.AdManagerAdView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import adargs.BannerAdArgs

public class BannerLoadCoroutine(val adView: AdManagerAdView, val adArgs: BannerAdArgs) {
    suspend fun load() {
        withContext(Dispatchers.Main.immediate) {
            adView.setAdSizes(*adArgs.adSizes.toTypedArray())
        }
        val adLoadBuilder = AdRequestAdapter.completeRequest(adArgs)
        val adRequest = adLoadBuilder.build()

        withContext(Dispatchers.Main.immediate) {
            adView.visibility = View.VISIBLE
            adView.loadAd(adRequest)
        }
    }
}
