/*
 * Opens the recipe display screen from the fragment for each emitted multiple-item value.
 */
package com.gardenor.food.home

import com.gardenor.food.common.ItemInfo
import com.gardenor.food.recipe.full.BaseRecipeDisplayActivity
import kotlinx.coroutines.flow.FlowCollector

internal class MultipleItemCollector(
    private val f: HomeRecipesListFragment
) : FlowCollector<Any?> {
    /**
     * The cast throws unless the value is an ItemInfo.Multiple.
     */
    override suspend fun emit(value: Any?) =
        BaseRecipeDisplayActivity.Companion.startActivityFromFragment(f, value as ItemInfo.Multiple<*>)
}
