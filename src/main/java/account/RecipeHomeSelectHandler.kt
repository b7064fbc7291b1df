package account

import com.gardenor.food.account.account.AccountViewModel
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.tagging.source.RecipeSource

/**
 * Opens a recipe among the account's recipe items.
 */
class RecipeHomeSelectHandler(
    _onSelect: (ItemInfo.Multiple<AbstractRecipe>) -> Unit,
    _accountViewModel: AccountViewModel
): (AbstractRecipe) -> Unit {

    private val onSelect = _onSelect
    private val accountViewModel = _accountViewModel

    override operator fun invoke(recipe: AbstractRecipe) {
        // publishedRecipes is copied at click time, so items loaded after the click are not in the
        // list. The source is HOME.
        onSelect(ItemInfo.Multiple.Fixed.Data(
            recipe.id, RecipeSource.HOME, accountViewModel.publishedRecipes.toList()
        ))

    }

}
