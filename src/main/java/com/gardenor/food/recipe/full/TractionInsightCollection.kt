/*
 * Collects a Boolean flow into a collector that may send a traction analytics event per value.
 */
package com.gardenor.food.recipe.full

import kotlinx.coroutines.flow.Flow

private class TractionInsightCollection(
    private val state: Flow<Boolean>,
    private val model: RecipeViewModel,
) {

    suspend fun collect() {
        state.collect(TractionInsightCollector(model))
    }
}
