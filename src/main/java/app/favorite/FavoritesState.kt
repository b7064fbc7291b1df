/*
 * Two possible states of the favorites list: nothing to show, or a list of recipes.
 */
package app.favorite

import com.gardenor.food.model.AbstractRecipe

sealed interface FavoritesState {

    object Empty : FavoritesState

    data class Recipes(val items: List<AbstractRecipe>) : FavoritesState
}
