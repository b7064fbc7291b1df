/*
 * Wraps a link as a resolved target or as the raw Uri; create resolves the Uri and picks the
 * wrapper.
 */
package app.deeplink

import android.net.Uri
import com.gardenor.food.deeplink.DeeplinkResolver
import com.gardenor.food.deeplink.DeeplinkTarget

sealed interface DeeplinkRoute {
    data class TargetRoute(val target: DeeplinkTarget) : DeeplinkRoute {
        override fun toString(): String = "Deeplink(target=$target)"
    }

    data class UriRoute(val uri: Uri) : DeeplinkRoute {
        override fun toString(): String = "Uri(uri=$uri)"
    }

    companion object {
        fun create(
            pathManager: DeeplinkResolver,
            uri: Uri,
            source: DeeplinkType,
            skipAds: Boolean = false
        ): DeeplinkRoute? {
            val deeplink = pathManager.resolve(uri, source)?.deeplink

            // A failed resolve and a deeplink without a target both fall back to the raw Uri,
            // while a HomeTab target yields no route at all.
            return when (val target = deeplink?.target) {
                null -> UriRoute(uri)
                is DeeplinkTarget.HomeTab -> null
                else -> TargetRoute(target)
            }
        }
    }
}
