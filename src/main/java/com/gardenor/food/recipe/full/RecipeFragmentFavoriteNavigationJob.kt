/*
 * Collects the flow into a favorite-navigation collector. start suspends until the flow ends or is
 * cancelled.
 */
package com.gardenor.food.recipe.full

import kotlinx.coroutines.flow.Flow

internal class RecipeFragmentFavoriteNavigationJob(
    private val flow: Flow<Any?>,
    private val fragment: RecipeFragment,
) {

    suspend fun start() {
        flow.collect(RecipeFragmentFavoriteNavigationCollector(fragment))
    }
}
