/*
 * Hands the activity's favorite toggle to the list as a recipe callback, always recording HOME as
 * the source of the change.
 */
package com.gardenor.food.tag

import com.gardenor.food.base.BaseViewModel.Companion.toggleFavorite
import com.gardenor.food.favorite.FavoriteSource
import com.gardenor.food.model.AbstractRecipe

class FavoriteRecipeAction(private val activity: TagRecipesListActivity) : (AbstractRecipe) -> Unit {
    override fun invoke(recipe: AbstractRecipe) {
        activity.baseViewModel.toggleFavorite(recipe, FavoriteSource.HOME)
    }
}
