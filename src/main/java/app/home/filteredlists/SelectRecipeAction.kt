/*
 * Turns a recipe chosen in a filter list into an ItemInfo.Multiple.Paged and emits it on the
 * model's itemClicks.
 */
package app.home.filteredlists

import app.adapters.emitInViewModel
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.home.filter.FilteredListViewModel
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.tagging.source.RecipeSource

class SelectRecipeAction(private val model: FilteredListViewModel) : (FilterType, AbstractRecipe) -> Unit {
    override fun invoke(type: FilterType, recipe: AbstractRecipe) {
        // Bundles the recipe id, the HOME source, the filter's search key and that filter's
        // current list from itemsByFilter, plus the fixed values 1 and true.
        val paged = ItemInfo.Multiple.Paged(
            recipe.id,
            RecipeSource.HOME,
            FilteredListViewModel.toSearchKey(type),
            model.itemsByFilter[type] as List<AbstractRecipe>,
            1,
            true
        )
        model.itemClicks.emitInViewModel(model, paged)
    }
}
