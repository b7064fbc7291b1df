/*
 * Predicate that keeps only ad-state map entries whose value is LOADED.
 */
package com.gardenor.food.recipe.full

object LoadedStateFilter : (Map.Entry<*, RecipeViewModel.LoadState>) -> Boolean {
    override fun invoke(e: Map.Entry<*, RecipeViewModel.LoadState>): Boolean {
        return e.value === RecipeViewModel.LoadState.LOADED
    }
}
