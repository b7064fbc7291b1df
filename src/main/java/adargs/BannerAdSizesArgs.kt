package adargs

import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.nativead.NativeAdOptions

/**
 * A native ad slot, which may take a banner of the given sizes instead when [isBannerEnabled].
 */
class BannerAdSizesArgs(
    adUnitId: String,
    requestBuilder: AdManagerAdRequest.Builder,
    val nativeAdOptions: NativeAdOptions,
    val bannerAdSizes: Array<AdSize>,
    val isBannerEnabled: Boolean,
) : AdUnitArgs(adUnitId, requestBuilder), ads.AdArgs {
    fun createRequestBuilder(): AdManagerAdRequest.Builder = requestBuilder
}
