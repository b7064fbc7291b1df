/*
 * Adapts a BannerEvent collector to accept BannerState values by converting each state with
 * toBannerEvent and forwarding it downstream in emission order.
 */
package com.gardenor.food.recipe.full

import ads2.BannerState
import ads.banner.BannerEvent
import kotlinx.coroutines.flow.FlowCollector
import mapper.toBannerEvent

class RecipeFragmentMapCollector(
    private val collector: FlowCollector<BannerEvent>,
) : FlowCollector<BannerState> {
    override suspend fun emit(value: BannerState) {
        collector.emit(value.toBannerEvent())
    }
}
