/*
 * Handles a favorite tap by toggling the recipe's favorite state, with HOME as the source, and
 * then asking the account view model to reload.
 */
package account

import com.gardenor.food.account.account.AccountViewModel
import com.gardenor.food.base.BaseViewModel
import com.gardenor.food.favorite.FavoriteSource
import com.gardenor.food.model.AbstractRecipe

/**
 * Toggles a recipe's favorite state and refreshes the account.
 */
class FavoriteRecipeAction(_this: AccountFragment): (AbstractRecipe) -> Unit {

    private val `this` = _this

    override operator fun invoke(recipe: AbstractRecipe) {
        // The toggle comes before reload, and both view models are reached through casts that
        // throw if the types do not match.
        with(BaseViewModel) { (`this`.baseViewModel.value as BaseViewModel).toggleFavorite(recipe, FavoriteSource.HOME) }
        (`this`.accountViewModel.value as AccountViewModel).reload()

    }

}
