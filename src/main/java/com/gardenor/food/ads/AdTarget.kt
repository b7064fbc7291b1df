/*
 * Models where an ad leads: either an in-app deeplink target or a plain URI.
 */
package com.gardenor.food.ads

import com.gardenor.food.deeplink.DeeplinkTarget

sealed interface AdTarget {

    data class DeeplinkAdTarget(val target: DeeplinkTarget) : AdTarget

    data class UriAdTarget(val uri: android.net.Uri) : AdTarget
}
