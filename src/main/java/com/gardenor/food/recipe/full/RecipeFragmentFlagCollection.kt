/*
 * Collects a Boolean flow and passes each value to a RecipeFragmentFlagCollector for the fragment.
 */
package com.gardenor.food.recipe.full

import kotlinx.coroutines.flow.Flow

class RecipeFragmentFlagCollection(
    private val flow: Flow<Boolean>,
    private val fragment: RecipeFragment,
) {
    suspend fun start() {
        flow.collect(RecipeFragmentFlagCollector(fragment))
    }
}
