/*
 * Collects the flow into a refresh collector. start suspends until the flow ends or is cancelled.
 */
package com.gardenor.food.recipe.full

import kotlinx.coroutines.flow.Flow

class RecipeFragmentRefreshJob(
    private val flow: Flow<Any?>,
    private val fragment: RecipeFragment,
) {
    suspend fun start() {
        flow.collect(RecipeFragmentRefreshCollector(fragment))
    }
}
