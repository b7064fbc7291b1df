/*
 * Configures the shared AdManager for this app's sections. It supplies the targeting key name, an
 * interstitial Prebid adapter, a fixed query string and per-placement bid configs. Both bid
 * lookups turn a Placement into its label resource id and build a PrebidBannerAdUnitConfig from
 * it. Custom targeting adds a section name to the parent's map.
 */
package com.gardenor.food.ads

import android.content.Context
import com.enki.Enki750g.R
import com.gardenor.food.deeplink.DeeplinkResolver
import consent.ConsentGate
import app.ads.prebid.EasyPrebidAdapter
import premium.PremiumManager
import app.profile.AppProfileManager
import pulse.EasyPulseManager

public class SectionAdConfig(
    context: Context,
    premiumManager: PremiumManager,
    userConsentManager: ConsentGate,
    appProfileManager: AppProfileManager,
    pathManager: DeeplinkResolver,
    pulseManager: EasyPulseManager,
) : AdManager(context, premiumManager, userConsentManager, appProfileManager, pathManager, pulseManager) {
    /**
     * This is the targeting key name that AdManager uses for placements.
     */
    override val placementKey: String = "position"

    override val adSource: EasyPrebidAdapter = EasyPrebidAdapter(context.getString(R.string.prebid_interstitial))

    /**
     * This is a fixed, already URL-encoded query string handed to AdManager as is.
     */
    override val unitKey: String =
        "tfcd=0&sz=480x360%7C480x361&gdfp_req=1&output=xml_vast4&unviewed_position_start=1&env=vp&impl=s"

    /**
     * The label resource id from getPlacementLabelRes selects both the Prebid id and the size list
     * inside PrebidBannerAdUnitConfig.
     */
    override fun getPrebidBid(placement: Placement): PrebidBannerAdUnitConfig {
        return PrebidBannerAdUnitConfig(context, getPlacementLabelRes(placement))
    }

    /**
     * Uses the same per-position Prebid config as getPrebidBid.
     */
    override fun getCriteoBid(placement: Placement): PrebidBannerAdUnitConfig {
        return PrebidBannerAdUnitConfig(context, getPlacementLabelRes(placement))
    }

    override fun getCustomTargeting(placement: Placement): Map<String, Any> {
        // With map plus, the right-hand side wins, so this section value replaces any section key
        // from the parent. The when has no else branch, so it compiles only while every Placement
        // is listed here.
        return super.getCustomTargeting(placement) + mapOf(
            // Placements are grouped by site section
            "section" to when (placement) {
                Placement.SPLASH_INTERSTITIAL, Placement.HOME_TOP, Placement.HOME_REPEATING_FIRST,
                Placement.HOME_REPEATING_OTHER, Placement.HOME_PULSE -> "home"
                Placement.VIDEO_TOP, Placement.VIDEO_REPEATING_FIRST, Placement.VIDEO_REPEATING_OTHER -> "videos"
                // For example, RECIPE_PHOTO_FIRST is tagged "recette".
                Placement.RECIPE_TOP, Placement.RECIPE_PREPARATION, Placement.RECIPE_SIMILAR,
                Placement.RECIPE_COMMENTS_FIRST, Placement.RECIPE_COMMENTS_OTHER, Placement.RECIPE_PHOTO_FIRST,
                Placement.RECIPE_PHOTO_OTHER -> "recette"
                Placement.SEARCH_TOP, Placement.SEARCH_REPEATING_FIRST, Placement.SEARCH_REPEATING_OTHER -> "search"
                Placement.FAVORITES -> "favorites"
                Placement.ARTICLE_LIST_TOP, Placement.ARTICLE_LIST_REPEATING_FIRST,
                Placement.ARTICLE_LIST_REPEATING_OTHER, Placement.ARTICLE_TOP, Placement.ARTICLE_FIRST,
                Placement.ARTICLE_INREAD, Placement.ARTICLE_TAB_TOP -> "article"
            }
        )
    }
}
