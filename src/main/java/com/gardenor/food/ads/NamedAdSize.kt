package com.gardenor.food.ads

import com.google.android.gms.ads.AdSize

/**
 * The standard banner sizes, by the names the size arrays of the placements may use instead of
 * "WxH".
 */
enum class NamedAdSize(val adSize: AdSize) {
    BANNER(AdSize(320, 50)),
    LARGE_BANNER(AdSize(320, 100)),
    MEDIUM_RECTANGLE(AdSize(300, 250)),
    FULL_BANNER(AdSize(468, 60)),
    LEADERBOARD(AdSize(728, 90)),
    FLUID(AdSize.FLUID),
}
