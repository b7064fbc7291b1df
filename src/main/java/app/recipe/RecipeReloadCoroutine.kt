package app.recipe

import com.gardenor.food.recipe.full.RecipeViewModel

/**
 * Async reload of a recipe in RecipeViewModel.
 */
suspend fun RecipeViewModel.reloadRecipe(): Unit = forceRefresh()
