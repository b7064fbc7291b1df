package adargs

import android.content.Context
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
) : AdUnitArgs(adUnitId, requestBuilder) {
    val adSizes: List<AdSize> = sizes.toList()
}
