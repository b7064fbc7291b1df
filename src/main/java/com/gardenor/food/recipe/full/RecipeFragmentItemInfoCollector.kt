/*
 * Opens a recipe display from the fragment for every emitted ItemInfo through
 * BaseRecipeDisplayActivity.startActivityFromFragment, so every emission triggers its own start
 * call.
 */
package com.gardenor.food.recipe.full

import com.gardenor.food.common.ItemInfo
import kotlinx.coroutines.flow.FlowCollector

class RecipeFragmentItemInfoCollector(
    private val fragment: RecipeFragment,
) : FlowCollector<ItemInfo> {
    override suspend fun emit(value: ItemInfo) {
        BaseRecipeDisplayActivity.startActivityFromFragment(fragment, value)
    }
}
