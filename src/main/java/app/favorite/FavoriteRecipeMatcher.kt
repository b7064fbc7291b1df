/*
 * Predicate that accepts a recipe when its service equals the key's service, with null matching
 * only null.
 */
package app.favorite

import com.gardenor.food.model.Recipe
import com.gardenor.food.store.FavoriteKey

class FavoriteRecipeMatcher(
    private val key: FavoriteKey,
) : (Recipe) -> Boolean {

    override fun invoke(recipe: Recipe): Boolean {
        return recipe.service == key.service
    }
}
