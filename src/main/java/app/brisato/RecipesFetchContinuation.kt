/*
 * Fetches one page of light recipes for a DaldaLorRecipesKey, using the service passed in at each
 * call.
 */
package app.brisato

import api.DaldaLorService
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.model.ResultPage
import com.gardenor.food.store.DaldaLorRecipesKey

/** Function to fetch recipes from API */
class RecipesFetchContinuation : suspend (DaldaLorService, DaldaLorRecipesKey) -> ResultPage<LightRecipe> {
    /**
     * Unlike the article and product fetchers, this class holds no service of its own.
     */
    override suspend fun invoke(api: DaldaLorService, key: DaldaLorRecipesKey) = api.getRecipes(key.channelId, key.categoryId, key.pageNumber, key.itemsPerPage)
}
