package adargs

import app.ads.admanager.AdRequestAdapter
import app.ads.criteo.CriteoBidProvider
import com.criteo.publisher.model.AdUnit
import com.google.android.gms.ads.admanager.AdManagerAdRequest

/**
 * The arguments of one ad unit: its request builder with the custom targeting, the Criteo units
 * whose bids enrich the request while Criteo is enabled, and the Prebid adapter.
 */
open class AdUnitArgs(
    override val adUnitId: String,
    val requestBuilder: AdManagerAdRequest.Builder,
) : AdArgs {
    var criteoEnabled = false
    private val criteoAdUnits = mutableListOf<AdUnit>()
    override var prebidAdapter: AdRequestAdapter? = null

    override val adapters: List<AdRequestAdapter>?
        get() = if (criteoEnabled) criteoAdUnits.map(::CriteoBidProvider) else null

    fun addCriteoAdUnit(adUnit: AdUnit) {
        criteoAdUnits += adUnit
    }

    fun addTargeting(key: String, value: String) {
        requestBuilder.addCustomTargeting(key, value)
    }

    override fun createBuilder(): AdManagerAdRequest.Builder = requestBuilder
}
