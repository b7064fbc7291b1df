/*
 * Fixes one FilterType so that a card's single-argument click reports both that type and the
 * recipe.
 */
package app.home.filteredlists

import com.gardenor.food.model.AbstractRecipe

class RecipeSelectAction(private val onRecipeSelected: (FilterType, AbstractRecipe) -> Unit, private val type: FilterType) : (AbstractRecipe) -> Unit {
    override fun invoke(recipe: AbstractRecipe) {
        onRecipeSelected(type, recipe)
    }
}
