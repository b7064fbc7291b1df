/*
 * Opens a recipe by sending its id, the HOME source and the model's items to onOpen; the items are
 * read at call time, not when the handler is created.
 */
package account.lists

import com.gardenor.food.account.sub_lists.PublishedRecipesListViewModel
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.tagging.source.RecipeSource

internal class RecipeOpenHandler(
    private val onOpen: (ItemInfo.Multiple<AbstractRecipe>) -> Unit,
    private val model: PublishedRecipesListViewModel
) : (AbstractRecipe) -> Unit {

    override fun invoke(recipe: AbstractRecipe) {
        onOpen(ItemInfo.Multiple.Fixed.Data(recipe.id, RecipeSource.HOME, model.items.value))
    }
}
