/*
 * A callback that passes each clicked recipe, together with the model, to the model's recipeClicks
 * through emitInViewModel.
 */
package app.home.filteredlists

import app.adapters.emitInViewModel
import com.gardenor.food.home.filter.FilteredListViewModel
import com.gardenor.food.model.AbstractRecipe

class RecipeClickAction(private val model: FilteredListViewModel) : (AbstractRecipe) -> Unit {
    override fun invoke(recipe: AbstractRecipe) {
        model.recipeClicks.emitInViewModel(model, recipe)
    }
}
