/*
 * Collects the recipe flow with an update collector, so each emitted recipe replaces the view
 * model's recipe state.
 */
package com.gardenor.food.recipe.full

import kotlinx.coroutines.flow.Flow

internal class RecipeFragmentRecipeFlowCollectJob(
    private val flow: Flow<Any?>,
    private val fragment: RecipeFragment,
) {

    suspend fun start() {
        flow.collect(RecipeFragmentRecipeUpdateCollector(fragment))
    }
}
