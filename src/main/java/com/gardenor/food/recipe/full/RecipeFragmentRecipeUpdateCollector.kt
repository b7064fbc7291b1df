/*
 * Writes each emitted recipe into the view model's recipeState, overwriting the previous value.
 * Values that are not recipes throw at the cast.
 */
package com.gardenor.food.recipe.full

import com.gardenor.food.model.AbstractRecipe

import kotlinx.coroutines.flow.FlowCollector

internal class RecipeFragmentRecipeUpdateCollector(
    private val fragment: RecipeFragment,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        val recipe = value as AbstractRecipe
        fragment.baseDisplayViewModel.recipeState.value = recipe
    }
}
