/*
 * Wraps a collector of domain AppProfile2 values so it can take stored wire AppProfile records,
 * converting each record before passing it on.
 */
package com.gardenor.food.appprofile

import com.gardenor.food.model.Holiday
import com.gardenor.food.model.MinimumVersion
import com.gardenor.food.model.Poll
import com.gardenor.food.wire.appprofile.AppProfile
import kotlinx.coroutines.flow.FlowCollector
import app.profile2.AppProfile2

internal class ProfileMappingCollector(private val collector: FlowCollector<AppProfile2?>) : FlowCollector<AppProfile> {
    override suspend fun emit(value: AppProfile) {
        // A record whose present flag is false becomes null. Missing timeouts and cappings take
        // the model defaults. A negative minVersion, such as the -1 AppProfileHelper writes, gives
        // no MinimumVersion, and a blank pulseCampaign becomes null.
        collector.emit(
            if (!value.present) null
            else com.gardenor.food.model.AppProfile(
                name = value.name,
                splashInterTimeout = value.splashTimeout ?: com.gardenor.food.model.AppProfile.DEFAULT_SPLASH_INTER_TIMEOUT,
                interstitialCapping = value.interCapping ?: com.gardenor.food.model.AppProfile.DEFAULT_INTERSTITIAL_CAPPING,
                minRecipeWatchTimeForRating = value.minRecipeWatchTimeForRating
                    ?: com.gardenor.food.model.AppProfile.DEFAULT_MIN_RECIPE_WATCH_TIME,
                minimumAppVersion = if (value.minVersion < 0) null else MinimumVersion(value.minVersion),
                poll = value.poll?.let { Poll(it) },
                pulseCampaign = value.pulseCampaign.takeUnless { it.isBlank() },
                holiday = value.holiday?.let { Holiday(it) },
                interstitialScreensCapping = value.interstitialScreensCapping,
            )
        )
    }
}
