/*
 * Fetches one page of related recipes for the key's recipe id and page number.
 */
package app.recipe.store

import com.gardenor.food.store.RelatedRecipesKey
import api.RatingApi

class RelatedRecipesFunction {
    suspend operator fun invoke(api: RatingApi, key: RelatedRecipesKey) =
        api.fetchRelatedRecipes(key.recipeId, key.pageNumber)
}
