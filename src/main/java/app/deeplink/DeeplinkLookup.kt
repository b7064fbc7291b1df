package app.deeplink

import com.gardenor.food.deeplink.DeeplinkRoute as DeeplinkPath
import com.gardenor.food.deeplink.DeeplinkResolver

/**
 * Used to lookup the current [DeeplinkPath] matching the provided [location].
 *
 * @param pathManager The deeplink resolver utility
 * @param location The hierarchy of deeplink to check the deeplinkPath from
 */
class DeeplinkLookup(private val pathManager: DeeplinkResolver, private val location: DeeplinkSource) :
    (DeeplinkPath) -> Boolean {
    /**
     * A path matches when it reports itself available for location in the resolver's context, e.g.
     * when filtering DeeplinkPath lists.
     */
    override fun invoke(path: DeeplinkPath): Boolean {
        return path.isAvailable(pathManager.context, location)
    }
}
