/*
 * Holds app profile settings as a serializable record whose durations go through
 * DurationAsSecondsSerializer, with `pulseCampaign` fulfilling AppProfile2 under the key
 * "pulse_campaign".
 */
package com.gardenor.food.model

import java.time.Duration
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import app.profile2.AppProfile2
import app.serializers.DurationAsSecondsSerializer

/**
 * Every constructor parameter has a default, so decoded input may omit any key and still build a
 * profile.
 */
@Serializable
data class AppProfile(
    val name: String? = null,
    @Serializable(with = DurationAsSecondsSerializer::class)
    val splashInterTimeout: Duration = DEFAULT_SPLASH_INTER_TIMEOUT,
    @Serializable(with = DurationAsSecondsSerializer::class)
    val interstitialCapping: Duration = DEFAULT_INTERSTITIAL_CAPPING,
    @Serializable(with = DurationAsSecondsSerializer::class)
    val minRecipeWatchTimeForRating: Duration = DEFAULT_MIN_RECIPE_WATCH_TIME,
    val minimumAppVersion: MinimumVersion? = null,
    val poll: Poll? = null,

    @SerialName("pulse_campaign")
    override val pulseCampaign: String? = null,

    val holiday: Holiday? = null,

    val interstitialScreensCapping: Int = 0,
) : AppProfile2 {

    companion object {
        val DEFAULT_SPLASH_INTER_TIMEOUT: Duration = Duration.ofMillis(3000)
        val DEFAULT_INTERSTITIAL_CAPPING: Duration = Duration.ofMinutes(5)
        val DEFAULT_MIN_RECIPE_WATCH_TIME: Duration = Duration.ofMinutes(2)

        /**
         * Must stay below the three durations, because companion properties initialize in
         * declaration order and the constructor's defaults read them.
         */
        val DEFAULT = AppProfile()
    }
}
