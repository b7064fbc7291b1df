package com.gardenor.food.ads

import android.content.Context
import android.util.ArrayMap
import androidx.core.net.toUri
import ads.AdArgs
import ads.AdConfig
import com.criteo.publisher.model.BannerAdUnit
import com.enki.Enki750g.R
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.gardenor.food.deeplink.DeeplinkResolver
import com.gardenor.food.util.ConfigChange
import com.gardenor.food.util.ConfigKeyedCache
import consent.ConsentGate
import adargs.BannerAdArgs
import adargs.BannerAdSizesArgs
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import app.ads.prebid.EasyPrebidAdapter
import premium.PremiumManager
import app.profile.AppProfileManager
import pulse.EasyPulseManager
import pulse.PulseAdState
import app.deeplink.DeeplinkType

/**
 *
 * Ad Manager
 * Handles all the ad configuration work for the application
 */
@Suppress("PropertyName")
abstract class AdManager(
    val context: Context,
    val premiumManager: PremiumManager,
    val userConsentManager: ConsentGate,
    val appProfileManager: AppProfileManager,
    private val pathManager: DeeplinkResolver,
    private val pulseManager: EasyPulseManager,
) {

    /**
     * The package name of the application.
     */
    val packageName = context.packageName

    /**
     * The name of the application.
     */
    val appName: String = context.getString(context.applicationInfo.labelRes)

    /**
     * Boolean flag indicating if interstitial capping is enabled.
     * true if interstitial capping is enabled, false otherwise.
     */
    var hasInterstitialCapping = context.resources.getBoolean(R.bool.has_interstitial_capping)

    /**
     * The network code for ads.
     */
    val networkCode: String = context.getString(R.string.ad_unit_network_code)

    /**
     * The top-level ad unit.
     */
    val topLevelAdUnit: String = context.getString(R.string.ad_unit_top_level)

    /**
     * Check if the ads need a user consent
     */
    val needsConsent = context.resources.getBoolean(R.bool.needs_consent)

    /**
     * The Ad source for Prebid integration.
     */
    abstract val adSource: EasyPrebidAdapter

    /**
     * The unit key for ads tie to the flavor provider
     */
    abstract val unitKey: String

    /**
     * The custom targeting key under which the placement position is sent
     */
    abstract val placementKey: String

    /**
     * May return null. loadBanner assigns the result as the banner's prebid config whenever the
     * prebid resource flag is on.
     */
    protected abstract fun getCriteoBid(placement: Placement): PrebidBannerAdUnitConfig?

    /**
     * Get the prebid config for a given placement.
     *
     * @param placement the placement for which to retrieve the prebid config.
     * @return the prebid config for the given placement.
     */
    protected abstract fun getPrebidBid(placement: Placement): PrebidBannerAdUnitConfig?

    /**
     * Adds the targeting parameters from the provided map `targeting` to the `AdManagerAdRequest.Builder`.
     *
     * @param builder The `AdManagerAdRequest.Builder` to which the targeting parameters should be added.
     * @param targeting The map containing the targeting parameters to be added to the `builder`.
     */
    fun AdManagerAdRequest.Builder.addTargeting(targeting: Map<String, Any>) {
        // The AdsTargetingValue branches come before the generic List and fallback branches, so
        // wrapped values are sent as given instead of going through toString().
        targeting.forEach { (name, value) ->
            when (value) {
                is AdsTargetingValue.List -> addCustomTargeting(name, value.values)
                is AdsTargetingValue.Value -> addCustomTargeting(name, value.value)
                is AdsTargetingValue.Null -> {} // skipped, so that disabled targeting is not sent
                is List<*> -> addCustomTargeting(name, value.map { it.toString() })
                else -> addCustomTargeting(name, value.toString())
            }
        }
    }

    /**
     * Get a set of custom targeting parameters to be included in an ad request for a specific placement.
     *
     * @param placement the [Placement] to which the ad will be assigned.
     *
     * @return a [Map] of custom targeting parameter names and their corresponding values.
     */
    open fun getCustomTargeting(placement: Placement): Map<String, Any> = ArrayMap<String, Any>().apply {
        // Subclasses can override this to add keys. The base map always holds app_version.
        put("app_version", "Android_6.1.5")
        // The value 1 is not a String, so it reaches the request through the toString() fallback
        // of the targeting helpers.
        if (context.resources.getBoolean(R.bool.has_test_param)) {
            put("app_test", 1)
        }
    }

    /**
     * Builds the banner ad configuration for the given placement
     *
     * @param placement the placement of the banner
     * @param targeting additional targeting parameters
     * @param criteoEnabled whether Criteo may be used for this banner
     * @param prebidEnabled whether Prebid may be used for this banner
     * @return the banner configuration, or a no-op configuration when no ad is to be shown
     */
    fun loadBanner(
        placement: Placement,
        targeting: Map<String, Any> = emptyMap(),
        criteoEnabled: Boolean = true,
        prebidEnabled: Boolean = true,
    ): AdConfig {
        // Premium users and placements whose label has no sizes, such as the interstitial or pulse
        // placements, get the no-op config instead of a banner.
        if (premiumManager.isPremium() || getAdSizes(placement).isEmpty()) return NoOpAdListener.INSTANCE

        val adUnitId = getAdUnitPath(placement)
        val manageRequestBuilder = AdManagerAdRequest.Builder()

        // The sizes are spread as varargs. The second getAdSizes call is served from
        // sizesByPlacement, so it does not re-read resources.
        val args = BannerAdArgs(context, adUnitId, manageRequestBuilder, *getAdSizes(placement))

        // Criteo needs both the caller's flag and the resource flag.
        if (criteoEnabled && context.resources.getBoolean((R.bool.core_ads_criteo_enable))) {
            args.criteoEnabled = true

            // A null or empty criteoBids means no Criteo ad unit is added, even though
            // criteoEnabled stays true.
            val hasCriteoSimDSRRecipe = args.criteoBids.let { bids -> bids != null && bids.iterator().hasNext() }
            if (hasCriteoSimDSRRecipe) {
                val size = args.criteoSize
                val bannerAdUnit = BannerAdUnit(args.adUnitId, size)
                args.addCriteoAdUnit(bannerAdUnit)
            }

        }
        // Prebid also needs both the caller's flag and the resource flag. Otherwise prebidConfig
        // is left untouched.
        if (prebidEnabled) {
            val hasPrebid = context.resources.getBoolean((R.bool.core_ads_prebid_enable))
            if (hasPrebid) {
                val adUnits = getCriteoBid(placement)
                args.prebidAdapter = adUnits
            }
        }

        // Targeting is applied in a fixed order: the caller's map, then getCustomTargeting, then
        // the placement key.
        args.applyTargeting(targeting)
        args.applyTargeting(getCustomTargeting(placement))

        val placementLabel = getPlacementLabelRes(placement)
        // A label of 0 is treated as no label, and no placement key is sent.
        if (placementLabel != 0) {
            args.addTargeting(placementKey, context.getString(placementLabel))
        }

        return args
    }

    /**
     * Creates an ad request for a given placement and optional parameters.
     *
     * @param placement the ad placement for the request.
     * @param isCustomRequest whether to build a banner request instead of a native one.
     * @param mediaAspectRatio the media aspect ratio of the native ad.
     * @param position the position of the ad choices on the ad.
     * @param targeting the targeting parameters for the ad request.
     *
     * @return an [AdArgs] object including the ad request information, when enabled.
     * Otherwise, returns null or a default configuration.
     */
    fun createAdRequest(
        placement: Placement,
        isCustomRequest: Boolean = false,
        mediaAspectRatio: Int = NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_LANDSCAPE,
        position: Int = NativeAdOptions.ADCHOICES_TOP_RIGHT,
        targeting: Map<String, Any> = emptyMap(),
    ): AdArgs? {
        // Premium yields the no-op config rather than null. Null is returned only for a custom
        // request without sizes.
        if (premiumManager.isPremium()) return NoOpAdListener.INSTANCE

        // Get the sizes for the given placement
        val sizes = getAdSizes(placement)

        // Get the ad unit path for the given placement
        val adUnitPath = getAdUnitPath(placement)

        val hasCriteo = context.resources.getBoolean(R.bool.core_ads_criteo_enable)

        // Get the prebid bid for the given placement
        val hasPrebid = context.resources.getBoolean(R.bool.core_ads_prebid_enable)
        // The prebid config is looked up only when the prebid resource flag is on. Otherwise null
        // is passed on to both request kinds.
        val criteoBid = if (hasPrebid) getPrebidBid(placement) else null


        // Get the custom targeting for the given placement
        val customTargeting = getCustomTargeting(placement)

        // Get the label resource for the given placement
        val placementLabel = getPlacementLabelRes(placement)

        // Return the appropriate ad request based on whether or not it is a custom request
        return when {
            // If the request is not custom, create a native ad request
            !isCustomRequest -> {
                // Create the ad request with the given ad unit path and position
                val nativeRequest = BannerAdSizesArgs.Builder(adUnitPath)
                nativeRequest.nativeOptions.setAdChoicesPlacement(position)
                nativeRequest.nativeOptions.setMediaAspectRatio(mediaAspectRatio)
                // On native requests Criteo depends only on the resource flag. No caller flag
                // exists here.
                if (hasCriteo) nativeRequest.criteoEnabled = true
                nativeRequest.prebidConfig = criteoBid

                // If there are sizes, set them for the request
                if (sizes.isNotEmpty()) {
                    // Sizes are optional for native requests. With none, sizesEnabled keeps its
                    // default.
                    nativeRequest.sizesEnabled = true
                    // Copies the array, because getAdSizes returns the cached instance and later
                    // changes to the request must not alter the cache.
                    nativeRequest.sizes = sizes.copyOf()
                }

                // Apply targeting and custom targeting
                nativeRequest.applyTargeting(targeting)
                nativeRequest.applyTargeting(customTargeting)

                // If there is a placement label, add it as custom targeting
                if (placementLabel != 0) {
                    nativeRequest.addCustomTargeting(placementKey, context.getString(placementLabel))
                }

                // Build and return the request
                nativeRequest.build()
            }

            // If the request is custom, but there are no sizes, return null
            sizes.isEmpty() -> null

            // If the request is custom and there are sizes, create the appropriate ad request
            else -> {
                // Create the ad request with the given ad unit path
                val builder = AdManagerAdRequest.Builder()

                // Apply targeting and custom targeting
                builder.addTargeting(targeting)
                builder.addTargeting(customTargeting)

                // If there is a placement label, add it as custom targeting
                if (placementLabel != 0) {
                    builder.addCustomTargeting(placementKey, context.getString(placementLabel))
                }
                // Build and return the request
                DfpBannerRequest(adUnitPath, sizes, builder, hasCriteo, criteoBid)
            }
        }
    }

    /**
     * Applies the provided targeting information to the [BannerAdArgs].
     *
     * @param targeting a [Map] containing targeting information, with keys as [String] and values as [Any]
     */
    private fun BannerAdArgs.applyTargeting(targeting: Map<String, Any>) {
        // List values go straight to requestBuilder. Single values go through the args' own
        // addCustomTargeting.
        targeting.forEach { (name, value) ->
            when (value) {
                is AdsTargetingValue.List -> requestBuilder.addCustomTargeting(name, value.values)
                is AdsTargetingValue.Value -> this.addTargeting(name, value.value)
                is AdsTargetingValue.Null -> {
                    // do nothing, we do not want to send a value in this case.
                }
                is List<*> -> {
                    requestBuilder.addCustomTargeting(name, value.map { it.toString() })
                }
                else -> this.addTargeting(name, value.toString())
            }
        }
    }

    /**
     * Applies the provided targeting information to the [BannerAdSizesArgs.Builder].
     *
     * @param targeting a [Map] containing targeting information, with keys as [String] and values as [Any]
     */
    private fun BannerAdSizesArgs.Builder.applyTargeting(targeting: Map<String, Any>) {
        // Same dispatch as the banner variant, applied to a native builder.
        targeting.forEach { (name, value) ->
            when (value) {
                is AdsTargetingValue.List -> requestBuilder.addCustomTargeting(name, value.values)
                is AdsTargetingValue.Value -> this.addCustomTargeting(name, value.value)
                is AdsTargetingValue.Null -> {
                    // do nothing, we do not want to send a value in this case.
                }
                is List<*> -> {
                    requestBuilder.addCustomTargeting(name, value.map { it.toString() })
                }
                else -> this.addCustomTargeting(name, value.toString())
            }
        }
    }

    /**
     * Builds the ad unit path for the given placement.
     *
     * @param placement the placement to build the ad unit path for.
     * @return the ad unit path for the placement.
     */
    fun getAdUnitPath(placement: Placement): String {
        // The when is exhaustive over Placement, so adding a placement does not compile until it
        // is given an ad unit here.
        val resId = when (placement) {
            Placement.SPLASH_INTERSTITIAL,
            Placement.HOME_TOP,
            Placement.HOME_REPEATING_FIRST,
            Placement.HOME_REPEATING_OTHER,
            Placement.HOME_PULSE,
            -> R.string.ad_unit_home

            Placement.VIDEO_TOP,
            Placement.VIDEO_REPEATING_FIRST,
            Placement.VIDEO_REPEATING_OTHER,
            -> R.string.ad_unit_video

            Placement.RECIPE_TOP,
            Placement.RECIPE_PREPARATION,
            Placement.RECIPE_SIMILAR,
            Placement.RECIPE_COMMENTS_FIRST,
            Placement.RECIPE_COMMENTS_OTHER,
            Placement.RECIPE_PHOTO_FIRST,
            Placement.RECIPE_PHOTO_OTHER,
            -> R.string.ad_unit_recipe

            Placement.SEARCH_TOP,
            Placement.SEARCH_REPEATING_FIRST,
            Placement.SEARCH_REPEATING_OTHER,
            -> R.string.ad_unit_search

            Placement.FAVORITES,
            -> R.string.ad_unit_favorites

            Placement.ARTICLE_LIST_TOP,
            Placement.ARTICLE_LIST_REPEATING_FIRST,
            Placement.ARTICLE_LIST_REPEATING_OTHER,
            -> R.string.ad_unit_article_list

            Placement.ARTICLE_TOP,
            Placement.ARTICLE_FIRST,
            Placement.ARTICLE_INREAD,
            -> R.string.ad_unit_article

            Placement.ARTICLE_TAB_TOP,
            -> R.string.ad_unit_article_home
        }
        val adUnit = context.getString(resId)
        // For example, networkCode "1234", topLevelAdUnit "app" and adUnit "home" give
        // "/1234/app/home".
        return "/$networkCode/$topLevelAdUnit/$adUnit"
    }

    /**
     * Loads the sizes attached the given placement
     *
     * @param placement the placement to search sizes for
     * @return an array of AdSize
     */
    private fun getAdSizes(placement: Placement): Array<AdSize> = sizesByPlacement[context, getPlacementLabelRes(placement)]

    /**
     * Resolves the sizes for the given placement
     */
    private object AdSizesResolver : Function2<Context, Int, Array<AdSize>> {
        /**
         * Only header, rectangle and inread labels have sizes. Every other label, or 0, yields an
         * empty array.
         */
        override fun invoke(context: Context, labelRes: Int): Array<AdSize> {
            val sizesRes = when (labelRes) {
                R.string.position_header -> R.array.ad_sizes_header
                R.string.position_rectangle_atf,
                R.string.position_rectangle_mtf,
                R.string.position_rectangle_btf,
                R.string.position_inread,
                -> R.array.ad_sizes_rectangle
                else -> return emptyArray()
            }

            // An entry starting with a digit is read as "WxH", so "300x250" becomes AdSize(300,
            // 250). Any other entry must match a NamedAdSize name, ignoring case. Otherwise
            // first() throws NoSuchElementException. An empty entry throws on size[0], and a
            // non-numeric part throws NumberFormatException.
            return context.resources.getStringArray(sizesRes)
                .map { size ->
                    if (size[0].isDigit()) size.split('x').let { (widthPixels, heightPixels) -> AdSize(widthPixels.toInt(), heightPixels.toInt()) }
                    else NamedAdSize.values().first { size.equals(it.name, ignoreCase = true) }.adSize
                }
                .toTypedArray()
        }
    }

    /**
     * Loads an Ad for the Pulse component
     *
     * @param placement the placement to search ad configuration for
     *
     * @return a Flow of the pulse ad states
     */
    suspend fun getPulseAd(
        placement: Placement,
        targeting: Map<String, Any>,
    ): Flow<PulseAdState<NativeAd>> {

        // Check if the user premium status
        val args: AdArgs = if (premiumManager.isPremium()) {

            // Premium users still get a flow, because the no-op config is handed to pulseManager
            // like any other args.
            NoOpAdListener.INSTANCE
        } else {
            // The path and label come from the same mappings used for banners and native ads.
            val adUnitId = getAdUnitPath(placement)
            val customTargeting = getCustomTargeting(placement)
            val placementLabel = getPlacementLabelRes(placement)

            BannerAdSizesArgs.Builder(adUnitId).apply {
                // AdChoices position and aspect ratio are fixed here, unlike createAdRequest,
                // where callers choose them.
                nativeOptions.setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT)
                nativeOptions.setMediaAspectRatio(NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_LANDSCAPE)
                // Caller targeting is applied first, then custom targeting, then the placement
                // key.
                applyTargeting(targeting)
                applyTargeting(customTargeting)
                // If there is a placement label, add it as custom targeting
                if (placementLabel != 0) {
                    addCustomTargeting(placementKey, context.getString(placementLabel))
                }
            }.build()
        }

        // Get the response flow
        val response = pulseManager.getPulseNativeAd<NativeAd>(args)

        // Return a flow with the response and filtered out states
        return response
            .filter { it is PulseAdState.Ad || it is PulseAdState.Dismissed }
            .distinctUntilChanged()
    }

    /**
     * Retrieves the string resource ID corresponding to the given placement.
     *
     * @param placement The placement for which to retrieve the string resource ID.
     * @return The string resource ID corresponding to the given placement.
     */
    fun getPlacementLabelRes(placement: Placement): Int {
        // The when is exhaustive over Placement. Every result is a non-zero resource id, but
        // AdSizesResolver gives sizes only to some of them.
        val resId = when (placement) {
            Placement.SPLASH_INTERSTITIAL -> R.string.position_interstitial

            Placement.HOME_TOP,
            Placement.VIDEO_TOP,
            Placement.RECIPE_TOP,
            Placement.SEARCH_TOP,
            Placement.FAVORITES,
            Placement.ARTICLE_LIST_TOP,
            Placement.ARTICLE_TOP,
            Placement.ARTICLE_TAB_TOP,
            -> R.string.position_header

            Placement.HOME_REPEATING_FIRST,
            Placement.VIDEO_REPEATING_FIRST,
            Placement.RECIPE_PREPARATION,
            Placement.RECIPE_PHOTO_FIRST,
            Placement.SEARCH_REPEATING_FIRST,
            Placement.ARTICLE_LIST_REPEATING_FIRST,
            Placement.ARTICLE_FIRST,
            -> R.string.position_rectangle_atf

            Placement.HOME_REPEATING_OTHER,
            Placement.VIDEO_REPEATING_OTHER,
            Placement.RECIPE_SIMILAR,
            Placement.RECIPE_PHOTO_OTHER,
            Placement.SEARCH_REPEATING_OTHER,
            Placement.ARTICLE_LIST_REPEATING_OTHER,
            -> R.string.position_rectangle_mtf

            Placement.ARTICLE_INREAD,
            -> R.string.position_inread

            Placement.RECIPE_COMMENTS_FIRST,
            Placement.RECIPE_COMMENTS_OTHER,
            -> R.string.position_rectangle_btf

            Placement.HOME_PULSE,
            -> R.string.position_pulse
        }
        return resId
    }

    /**
     * Resolve Deeplink alike technique to enable support for deeplinks
     *
     * @param type the [String] type to resolve
     * @param target the [String] target itself
     *
     * @return an [AdTarget] wrapping the URI to use
     */
    fun resolveDeeplink(type: String?, target: String?): AdTarget? =
        when {
            // Only the "deeplink" type with a non-null target resolves. The target must parse as a
            // hierarchical URI with a scheme, or null is returned.
            type == "deeplink" && target != null ->
                target.toUri()
                    .takeIf { it.scheme != null && it.isHierarchical }
                    ?.let {
                        // When the app cannot map the URI to an internal deeplink target, the raw
                        // target is used as a plain URI.
                        val path = pathManager.resolve(it, DeeplinkType.BROWSER)
                        path?.deeplink?.target?.let { deeplinkPath ->
                            AdTarget.DeeplinkAdTarget(deeplinkPath)
                        } ?: AdTarget.UriAdTarget(target.toUri())
                    }

            else -> null
        }

    /**
     * The ad placements of the application, flagged when they sit at the top of a screen
     */
    enum class Placement(val isHeader: Boolean) {
        /**
         * isHeader is true for exactly the placements mapped to position_header.
         */
        SPLASH_INTERSTITIAL(false),
        HOME_TOP(true),
        HOME_REPEATING_FIRST(false),
        HOME_REPEATING_OTHER(false),
        HOME_PULSE(false),
        VIDEO_TOP(true),
        VIDEO_REPEATING_FIRST(false),
        VIDEO_REPEATING_OTHER(false),
        RECIPE_TOP(true),
        RECIPE_PREPARATION(false),
        RECIPE_SIMILAR(false),
        RECIPE_COMMENTS_FIRST(false),
        RECIPE_COMMENTS_OTHER(false),
        RECIPE_PHOTO_FIRST(false),
        RECIPE_PHOTO_OTHER(false),
        SEARCH_TOP(true),
        SEARCH_REPEATING_FIRST(false),
        SEARCH_REPEATING_OTHER(false),
        FAVORITES(true),
        ARTICLE_LIST_TOP(true),
        ARTICLE_LIST_REPEATING_FIRST(false),
        ARTICLE_LIST_REPEATING_OTHER(false),
        ARTICLE_TOP(true),
        ARTICLE_FIRST(false),
        ARTICLE_INREAD(false),
        ARTICLE_TAB_TOP(true),
    }

    companion object {
        /**
         * Sizes are cached per orientation and smallest screen size, so a change in either makes
         * AdSizesResolver run again.
         */
        internal val sizesByPlacement = ConfigKeyedCache(
            keys = arrayOf(ConfigChange.ORIENTATION, ConfigChange.SMALLEST_SCREEN_SIZE),
            creator = AdSizesResolver,
        )
        var requestCount = 0
    }
}
