package adargs

import app.ads.admanager.AdRequestAdapter
import com.google.android.gms.ads.admanager.AdManagerAdRequest

/**
 * What an ad load needs: its ad unit, the request to send, and the adapters (Prebid first, then
 * the others) that complete the request before it is sent.
 */
interface AdArgs {
    val adUnitId: String
    val prebidAdapter: AdRequestAdapter?
    val adapters: List<AdRequestAdapter>?

    fun createBuilder(): AdManagerAdRequest.Builder
}
