/*
 * Pairs a recipe with the recipe view model passed alongside it.
 */
package app.recipe.items

import com.gardenor.food.model.Recipe
import com.gardenor.food.recipe.full.RecipeViewModel

internal class RecipeHolder(
    val recipe: Recipe,
    val viewModel: RecipeViewModel
)
