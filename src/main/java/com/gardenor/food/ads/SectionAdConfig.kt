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
    override val placementKey: String = "position"

    override val adSource: EasyPrebidAdapter = EasyPrebidAdapter(context.getString(R.string.prebid_interstitial))

    // Fixed video ad request query. %7C is the URL-encoded '|' separating the two sizes.
    override val unitKey: String =
        "tfcd=0&sz=480x360%7C480x361&gdfp_req=1&output=xml_vast4&unviewed_position_start=1&env=vp&impl=s"

    override fun getPrebidBid(placement: Placement): PrebidBannerAdUnitConfig {
        return PrebidBannerAdUnitConfig(context, getPlacementLabelRes(placement))
    }

    /**
     * Uses the same per-position Prebid config as getPrebidBid.
     */
    override fun getCriteoBid(placement: Placement): PrebidBannerAdUnitConfig {
        return PrebidBannerAdUnitConfig(context, getPlacementLabelRes(placement))
    }

    /**
     * Sections depend on Placement declaration order. Reordering or inserting constants silently
     * moves placements to other sections, and any ordinal above 25 throws.
     */
    override fun getCustomTargeting(placement: Placement): Map<String, Any> {
        return super.getCustomTargeting(placement) + mapOf(
            // Placements are grouped by site section in declaration order
            "section" to when (placement.ordinal) {
                0, 1, 2, 3, 4 -> "home"
                5, 6, 7 -> "videos"
                8, 9, 10, 11, 12, 13, 14 -> "recette"
                15, 16, 17 -> "search"
                18 -> "favorites"
                19, 20, 21, 22, 23, 24, 25 -> "article"
                else -> throw NoWhenBranchMatchedException()
            }
        )
    }
}
