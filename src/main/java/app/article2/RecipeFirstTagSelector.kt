/*
 * Maps a tag type to the first tag the recipe holds under it.
 */
package app.article2

import com.gardenor.food.model.Recipe

internal class RecipeFirstTagSelector(private val recipe: Recipe) : (String) -> String {

    override fun invoke(type: String) = recipe.tags[type].first()
}
