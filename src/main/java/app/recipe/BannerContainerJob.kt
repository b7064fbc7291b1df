/*
 * Launches, in the given scope, a collection of the fragment's banner placements that refreshes
 * the top banner container on every emission.
 */
package app.recipe

import com.gardenor.food.ads.TopBannerContainer
import com.gardenor.food.recipe.full.RecipeFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/** Refreshes the top banner container each time the banner placements are emitted. */
class BannerContainerJob(
    private val scope: CoroutineScope,
    private val fragment: RecipeFragment,
    private val container: TopBannerContainer,
) {

    /**
     * Each call launches another collector, so two calls mean two refreshes per emission.
     * Collection stops only when the scope is cancelled or the flow completes.
     */
    fun start() {
        val placements = fragment.viewModel.bannerPlacements
        scope.launch {
            placements.collect(BannerEmitter(container))
        }
    }

    class BannerEmitter(
        private val container: TopBannerContainer,
    ) : FlowCollector<Any?> {

        override suspend fun emit(value: Any?) {
            container.refresh()
        }
    }
}
