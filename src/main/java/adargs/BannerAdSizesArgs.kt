/*
 * Describes a native ad slot that may also accept banner sizes, assembled through its Builder. The
 * Builder passes one shared request builder into the args and registers a Criteo native unit for
 * the slot only when Criteo is enabled.
 */
package adargs

import app.ads.prebid.EasyPrebidAdapter
import com.criteo.publisher.model.NativeAdUnit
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
    /**
     * Returns the same builder instance as createBuilder, so targeting added through either one
     * shows in both.
     */
    fun createRequestBuilder(): AdManagerAdRequest.Builder = requestBuilder

    /** Collects a native slot's request, options, bidders and optional banner sizes. */
    class Builder(private val adUnitId: String) {
        val requestBuilder = AdManagerAdRequest.Builder()
        val nativeOptions = NativeAdOptions.Builder()
        var criteoEnabled = false
        var prebidConfig: EasyPrebidAdapter? = null
        var sizesEnabled = false
        var sizes: Array<AdSize> = emptyArray()

        fun addCustomTargeting(key: String, value: String) {
            requestBuilder.addCustomTargeting(key, value)
        }

        /**
         * The native options are built here, so changes to them after build do not reach the args,
         * while the request builder stays shared with the args.
         */
        fun build() = BannerAdSizesArgs(adUnitId, requestBuilder, nativeOptions.build(), sizes, sizesEnabled).also {
            it.criteoEnabled = criteoEnabled
            if (criteoEnabled) it.addCriteoAdUnit(NativeAdUnit(adUnitId))
            it.prebidAdapter = prebidConfig
        }
    }
}
