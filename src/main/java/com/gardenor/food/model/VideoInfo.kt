/*
 * Pairs a resolved video with an optional title and preroll ad url, and turns them into a player
 * VideoItem. create resolves the entity's video and gives up if it cannot. For non-premium users
 * it then builds the preroll url from the AdManager's network, ad unit, consent state and the
 * item's targeting.
 */
package com.gardenor.food.model

import android.content.Context
import com.enki.Enki750g.R
import com.gardenor.core.player.model.QualitySource
import com.gardenor.food.ads.AdManager
import com.gardenor.food.ads.AdsTargetingValue
import com.gardenor.food.util.StringUtils
import app.player4.VideoItem

data class VideoInfo(
    val video: Video.VideoInfo,
    val defaultTitle: String?,
    private val prerollUrl: String?,
) {
    /**
     * The video's own title wins over defaultTitle, and its value becomes the only quality source.
     */
    fun toPlaybackInfo(): VideoItem = with(video) {
        VideoItem(title = title ?: defaultTitle, sources = listOf(QualitySource(value)), preRollUrl = prerollUrl)
    }

    companion object {
        // The ad unit part of the preroll: the recipe page's top player (source 3) or an article's.
        private fun Int.dfpPartName() = if (this == 3) R.string.video_ad_part_recipe else R.string.video_ad_part_article

        /**
         * Returns null when the entity has no video or it does not resolve for this context.
         * Source 3 selects the top player's positions and ad part, and any other value selects the
         * in-content ones.
         */
        fun create(context: Context, item: VideoEntity, source: Int, adManager: AdManager): VideoInfo? {
            val mediaContent = item.video?.resolveSource(context) ?: return null
            val title = item.title
            val targeting = item.adsTargeting
            // Premium users get a null preroll url, so nothing is requested before playback.
            val prerollUrl = if (adManager.premiumManager.isPremium()) {
                null
            } else {
                // Source 3 is the player at the top of the page
                val prerollPosition = if (source == 3) "preroll_playertop" else "preroll_playercontent"
                val playerPosition = if (source == 3) "playertop" else "playercontent"

                val prerollUrl = buildString {
                    // Only native player videos get the full ad server host. For other types the
                    // url starts at the unit path, e.g. /N/T/part&key.
                    if (mediaContent.type == Video.PlayerType.NATIVE) {
                        append("https://pubads.g.doubleclick.net/gampad/ads?iu=")
                    }
                    append('/')
                    append(adManager.networkCode)
                    append('/')
                    append(adManager.topLevelAdUnit)
                    append('/')
                    append(adManager.context.getString(source.dfpPartName()))
                    append('&')
                    append(adManager.unitKey)

                    if (adManager.needsConsent) {
                        // Consent counts only if the manager is ready and reports it, and an
                        // exception counts as refused. When the manager is ready but consent is
                        // refused, the status label (or an empty string) is sent as gdpr_consent
                        // and npa becomes 1; with consent, npa is 0.
                        val consent = adManager.userConsentManager.let {
                            it.isReady() && try {
                                val consent = it.isConsentGiven()
                                if (!consent) {
                                    append('&')
                                    append("gdpr_consent=")
                                    append(it.getStatusLabel() ?: "")
                                }
                                consent
                            } catch (e: Exception) {
                                false
                            }
                        }
                        append("&npa=").append(if (consent) "0" else "1")
                    }

                    append("&description_url=").append(mediaContent.value)
                    append("&msid=").append(adManager.packageName)
                    append("&an=").append(adManager.appName)
                    append("&correlator=").append(System.currentTimeMillis())
                    append("&pp=appandroid_video_creative_profile")

                    // Targeting turns into key=value pairs joined by '&', with list values joined
                    // by commas. For example, {cat: [a, b], diet: v} gives
                    // cat=a,b&diet=v&instream_position=preroll&… A Null value writes no pair but
                    // still clears first, so its separator is still written.
                    val params = buildString {
                        var first = true
                        targeting?.forEach { (key, value) ->
                            if (first) {
                                first = false
                            } else {
                                append('&')
                            }
                            when (value) {
                                is AdsTargetingValue.List -> {
                                    append(key)
                                    append('=')
                                    append(value.values.joinToString(","))
                                }
                                is AdsTargetingValue.Value -> {
                                    append(key)
                                    append('=')
                                    append(value.value)
                                }
                                is AdsTargetingValue.Null -> Unit
                            }
                        }
                        // Null or empty targeting leaves first true, so the fixed position
                        // parameters begin the string with no leading '&'.
                        if (!first) append('&')
                        append("instream_position=preroll&position=")
                        append(prerollPosition)
                        append("&player_position=")
                        append(playerPosition)
                        append("&app_version=")
                        append("Android_6.1.5")
                        if (adManager.context.resources.getBoolean(R.bool.has_test_param)) {
                            append("&app_test=1")
                        }
                    }
                    append("&cust_params=")
                    // The whole params string is passed as a single value, run twice through
                    // StringUtils.urlEncode, and it is the last thing in the url.
                    append(StringUtils.urlEncode(StringUtils.urlEncode(params)))
                }
                prerollUrl
            }
            return VideoInfo(mediaContent, title, prerollUrl)
        }
    }

}
