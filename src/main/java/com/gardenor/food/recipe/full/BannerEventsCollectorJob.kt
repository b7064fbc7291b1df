/*
 * Collects one banner's event flow and records each event as the load state of a single placement
 * in the view model's adStates map. run suspends for as long as the flow keeps emitting. Every
 * write is made while holding the view model's loadMutex, so it never overlaps other code that
 * holds the same lock.
 */
package com.gardenor.food.recipe.full

import ads.banner.BannerEvent
import com.gardenor.food.ads.AdManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.sync.withLock

class BannerEventsCollectorJob(
    private val bannerEvents: Flow<BannerEvent>,
    private val viewModel: RecipeViewModel,
    private val adKey: AdManager.Placement
) {
    suspend fun run() {
        bannerEvents.collect(BannerEventCollector(viewModel, adKey))
    }

    private class BannerEventCollector(
        private val viewModel: RecipeViewModel,
        private val adKey: AdManager.Placement
    ) : FlowCollector<BannerEvent> {
        override suspend fun emit(bannerEvent: BannerEvent) {
            viewModel.loadMutex.withLock {
                when (bannerEvent) {
                    is BannerEvent.Loaded -> viewModel.adStates[adKey] = RecipeViewModel.LoadState.LOADED
                    is BannerEvent.NotLoaded -> viewModel.adStates[adKey] = RecipeViewModel.LoadState.NOT_LOADED
                    is BannerEvent.Error -> viewModel.adStates[adKey] = RecipeViewModel.LoadState.ERROR
                }
            }
        }
    }
}
