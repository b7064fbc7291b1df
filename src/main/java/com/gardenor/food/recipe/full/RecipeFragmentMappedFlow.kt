/*
 * Exposes a BannerState flow as a Flow of BannerEvent: each collect call collects the source flow
 * again and converts every state through RecipeFragmentMapCollector.
 */
package com.gardenor.food.recipe.full

import ads2.BannerState
import ads.banner.BannerEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RecipeFragmentMappedFlow(
    private val flow: Flow<BannerState>,
) : Flow<BannerEvent> {
    override suspend fun collect(collector: FlowCollector<BannerEvent>) {
        flow.collect(RecipeFragmentMapCollector(collector))
    }
}
