/*
 * Collects a Unit flow and hands each signal to RecipeFragmentRefreshCollector.StopVideoCollector
 * bound to the fragment.
 */
package com.gardenor.food.recipe.full

import kotlinx.coroutines.flow.Flow

class RecipeFragmentRefreshCollection(
    private val flow: Flow<Unit>,
    private val fragment: RecipeFragment,
) {
    suspend fun start() {
        flow.collect(RecipeFragmentRefreshCollector.StopVideoCollector(fragment))
    }
}
