/*
 * Click callback that toggles a recipe's favorite state through the hosting activity's view model,
 * recorded with the HOME source.
 */
package com.gardenor.food.recipe.filter

import com.gardenor.food.base.BaseViewModel
import com.gardenor.food.favorite.FavoriteSource
import com.gardenor.food.model.AbstractRecipe

class FavoriteAction(private val activity: FilteredSubListActivity) : (AbstractRecipe) -> Unit {
    override fun invoke(recipe: AbstractRecipe) {
        with(BaseViewModel) { activity.baseViewModel.toggleFavorite(recipe, FavoriteSource.HOME) }
    }
}
