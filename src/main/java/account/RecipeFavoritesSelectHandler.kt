/*
 * Opens a recipe inside a fixed list copied from accountViewModel.recipes at tap time. The tapped
 * recipe's id marks which entry to show, and the source is HOME.
 */
package account

import com.gardenor.food.account.account.AccountViewModel
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.tagging.source.RecipeSource

/**
 * Opens a recipe among the account's favorites.
 */
class RecipeFavoritesSelectHandler(
    _onSelect: (ItemInfo.Multiple<AbstractRecipe>) -> Unit,
    _accountViewModel: AccountViewModel
): (AbstractRecipe) -> Unit {

    private val onSelect = _onSelect
    private val accountViewModel = _accountViewModel

    override operator fun invoke(recipe: AbstractRecipe) {
        // toList takes a snapshot, so later changes to recipes do not reach the opened list.
        onSelect(ItemInfo.Multiple.Fixed.Data(
            recipe.id, RecipeSource.HOME, accountViewModel.recipes
                .toList()
        ))

    }

}
