/*
 * Callback for the notes list that toggles a recipe's favorite state through the activity's view
 * model, tagging the change with FavoriteSource.HOME.
 */
package com.gardenor.food.account.sub_lists

import com.gardenor.food.base.BaseViewModel
import com.gardenor.food.favorite.FavoriteSource
import com.gardenor.food.model.AbstractRecipe

class FavoriteRecipeAction(private val activity: AccountSubListActivity) : (AbstractRecipe) -> Unit {
	override fun invoke(recipe: AbstractRecipe) {
		with(BaseViewModel) { activity.baseViewModel.toggleFavorite(recipe, FavoriteSource.HOME) }
	}
}
