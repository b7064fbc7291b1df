/*
 * Loads a recipe from the API and replaces its favorite flag with the value read first from the
 * local store. The returned recipe therefore reflects local favorite state.
 */
package app.recipe.store

import com.gardenor.food.model.Recipe
import api.RatingApi
import app.db.dao.RecipeDao

class RecipeStoreFetcher(private val localStore: RecipeDao, private val api: RatingApi) {

    suspend operator fun invoke(recipeId: Long): Recipe {
        val refreshed = localStore.isFavorite(recipeId)
        val recipe = api.getRecipe(recipeId)
        return recipe.copy(isFavorite = refreshed)
    }
}
