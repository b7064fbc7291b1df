package app.deeplink

import com.gardenor.food.deeplink.Deeplink
import com.gardenor.food.deeplink.DeeplinkRoute as DeeplinkPath

/**
 * Object representing a deeplink.
 *
 * @property path The Path object for the provided origin deeplink url
 * @property deeplink The Deeplink object for the provided origin deeplink url
 */
data class PathDeeplinkInfo(
    val path: DeeplinkPath,
    val deeplink: Deeplink
)
