/*
 * Turns a recipe tap into a favorite toggle on the activity's base view model, always recording
 * HOME as the source.
 */
package com.gardenor.food.page

import com.gardenor.food.base.BaseViewModel.Companion.toggleFavorite
import com.gardenor.food.favorite.FavoriteSource
import com.gardenor.food.model.AbstractRecipe

internal class FavoriteClickHandler(private val activity: SpecialPageActivity) : (AbstractRecipe) -> Unit {
    override fun invoke(abstractRecipe: AbstractRecipe) {
        activity.baseViewModel.toggleFavorite(
            abstractRecipe,
            FavoriteSource.HOME,
        )
    }
}
