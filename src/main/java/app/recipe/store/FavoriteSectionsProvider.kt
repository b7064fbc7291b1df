/*
 * Supplies the favorites sections as RecipeService.Some entries labelled with localized strings,
 * in a fixed order: starter, main dish, dessert, appetizer, drink.
 */
package app.recipe.store

import android.content.Context
import com.enki.Enki750g.R
import com.gardenor.food.model.RecipeService

object FavoriteSectionsProvider {
    /**
     * Each call builds a new mutable list from the current resources.
     */
    fun favoriteSections(context: Context): ArrayList<RecipeService> = ArrayList(
        listOf(
            RecipeService.Some(context.resources.getString(R.string.favorites_section_starter)),
            RecipeService.Some(context.resources.getString(R.string.favorites_section_main_dish)),
            RecipeService.Some(context.resources.getString(R.string.favorites_section_dessert)),
            RecipeService.Some(context.resources.getString(R.string.favorites_section_appetizer)),
            RecipeService.Some(context.resources.getString(R.string.favorites_section_drink))
        )
    )

}
