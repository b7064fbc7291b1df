/*
 * Turns a recipe and an optional error into one view state, and every non-empty state carries the
 * view model's source cast to RecipeSource.
 */
package com.gardenor.food.recipe.full

import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.model.Recipe
import com.gardenor.food.tagging.source.RecipeSource

class RecipeStateMapper(
        private val viewModel: RecipeViewModel
) {
    fun map(recipe: AbstractRecipe?, error: Throwable?): RecipeViewModel.ViewState {
        // An error wins even when a recipe is present, and ErrorState keeps that recipe, possibly
        // null. Any other AbstractRecipe subtype throws.
        return when {
            error != null -> RecipeViewModel.ViewState.ErrorState(recipe, error, viewModel.source as RecipeSource)
            recipe == null -> RecipeViewModel.ViewState.EmptyState
            recipe is LightRecipe -> RecipeViewModel.ViewState.PartialState(recipe, viewModel.source as RecipeSource)
            recipe is Recipe -> RecipeViewModel.ViewState.LoadedState(recipe, viewModel.source as RecipeSource)
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
