/*
 * Collects a Boolean flow and hands each value to a RecipeFragmentVisibilityCollector bound to the
 * fragment.
 */
package com.gardenor.food.recipe.full

import kotlinx.coroutines.flow.Flow

class RecipeFragmentVisibilityCollection(
    private val flow: Flow<Boolean>,
    private val fragment: RecipeFragment,
) {
    suspend fun start() {
        flow.collect(RecipeFragmentVisibilityCollector(fragment))
    }
}
