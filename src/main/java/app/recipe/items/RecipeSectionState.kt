/*
 * Pairs the view model's selected tab with the set of tabs whose recipe lists have content.
 */
package app.recipe.items

import com.gardenor.food.model.Recipe
import com.gardenor.food.recipe.full.RecipeViewModel
import java.util.EnumSet

class RecipeSectionState(
    recipe: Recipe,
    viewModel: RecipeViewModel,
) {

    val selectedSection = viewModel.selectedTab

    /**
     * This is built once at construction. If the recipe has neither ingredients nor equipments the
     * set is empty, and later changes to the lists are not picked up.
     */
    val nonEmptySections = EnumSet.noneOf(RecipeViewModel.Tab::class.java)
        .apply {
            if (recipe.ingredients.isNotEmpty()) add(RecipeViewModel.Tab.INGREDIENTS)
            if (recipe.equipments.isNotEmpty()) add(RecipeViewModel.Tab.EQUIPMENTS)
        }

}
