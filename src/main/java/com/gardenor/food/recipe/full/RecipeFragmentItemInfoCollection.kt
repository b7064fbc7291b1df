/*
 * Collects an ItemInfo flow and hands each item to a RecipeFragmentItemInfoCollector bound to the
 * fragment, suspending until the flow ends.
 */
package com.gardenor.food.recipe.full

import com.gardenor.food.common.ItemInfo
import kotlinx.coroutines.flow.Flow

class RecipeFragmentItemInfoCollection(
    private val flow: Flow<ItemInfo>,
    private val fragment: RecipeFragment,
) {
    suspend fun start() {
        flow.collect(RecipeFragmentItemInfoCollector(fragment))
    }
}
