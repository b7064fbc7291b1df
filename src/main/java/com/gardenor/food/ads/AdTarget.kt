package com.gardenor.food.ads

import com.gardenor.food.deeplink.DeeplinkTarget

/**
 * A click destination, either an in-app deeplink target or a raw Uri.
 */
internal sealed interface AdTarget {

    data class Deeplink(val target: DeeplinkTarget) : AdTarget

    data class Uri(val uri: android.net.Uri) : AdTarget
}
