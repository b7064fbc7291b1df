package adargs

import ads.AdConfig
import android.content.Context
import com.enki.Enki750g.R
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.admanager.AdManagerAdRequest

/**
 * A banner slot: its ad unit and request, and the sizes it accepts, best first.
 */
class BannerAdArgs(
    context: Context,
    adUnitId: String,
    requestBuilder: AdManagerAdRequest.Builder,
    vararg sizes: AdSize,
) : AdUnitArgs(adUnitId, requestBuilder), AdConfig {
    val adSizes: List<AdSize> = sizes.toList()

    /** The Criteo banner units registered at start (CriteoInitializer) for this ad unit. */
    val criteoBids: List<String> =
        context.resources.getStringArray(R.array.core_ads_criteo_banner_ad_units).filter { it == adUnitId }

    /** The Criteo size of the slot's best size. */
    val criteoSize: com.criteo.publisher.model.AdSize
        get() = adSizes.first().let { com.criteo.publisher.model.AdSize(it.width, it.height) }
}
