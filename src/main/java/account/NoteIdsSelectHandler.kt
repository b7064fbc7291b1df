/*
 * Opens a recipe inside a fixed list built from the account's notes. Each note is mapped to its
 * recipe, and the tapped recipe's id marks which entry to show first.
 */
package account

import com.gardenor.food.account.account.AccountViewModel
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.tagging.source.RecipeSource

/**
 * Opens a recipe among the recipes of the account's notes.
 */
class NoteIdsSelectHandler(
    _onSelect: (ItemInfo.Multiple<AbstractRecipe>) -> Unit,
    _accountViewModel: AccountViewModel
): (AbstractRecipe) -> Unit {

    private val onSelect = _onSelect
    private val accountViewModel = _accountViewModel

    override operator fun invoke(recipe: AbstractRecipe) {
        // The list is copied when the tap happens, so notes that load later are not in it.
        onSelect(ItemInfo.Multiple.Fixed.Data(
            recipe.id, RecipeSource.HOME, accountViewModel.notes
                .toList().map { it.recipe }
        ))

    }

}
