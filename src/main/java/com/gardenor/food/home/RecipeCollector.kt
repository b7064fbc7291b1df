/*
 * Reports each emitted recipe to the fragment's view model; values that are not AbstractRecipe
 * fail the cast.
 */
package com.gardenor.food.home

import com.gardenor.food.model.AbstractRecipe
import kotlinx.coroutines.flow.FlowCollector

internal class RecipeCollector(private val f: HomeRecipesListFragment) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) =
        f.viewModel.trackRecipeView(value as AbstractRecipe)
}
