package ads

import com.google.android.gms.ads.AdSize

/**
 * The arguments of an ad slot, handed to the ad providers (which tell the kinds apart), with the
 * standard banner sizes the ad networks are registered for.
 */
interface AdArgs {
    companion object {
        /** Banner, then medium rectangle ("pave"). */
        val defaultSmartphoneBannerAdSizes = listOf(AdSize(320, 50), AdSize(300, 250))

        /** Leaderboard, then medium rectangle. */
        val defaultTabletBannerAdSizes = listOf(AdSize(728, 90), AdSize(300, 250))

        val defaultCriteoBannerSize = com.criteo.publisher.model.AdSize(320, 50)
        val defaultCriteoPaveSize = com.criteo.publisher.model.AdSize(300, 250)
    }
}
