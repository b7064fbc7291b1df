package app.brisato

import api.DaldaLorService
import com.gardenor.food.store.DaldaLorRecipesKey

/** Function to fetch recipes from API */
class RecipesFetchContinuation : suspend (DaldaLorService, DaldaLorRecipesKey) -> Any? {
    /**
     * Unlike articles and products, this uses the passed api and filters by categoryId.
     */
    override suspend fun invoke(api: DaldaLorService, key: DaldaLorRecipesKey) = api.getDaldaLorRecipes(key.channelId,key.categoryId, key.pageNumber, key.itemsPerPage)
}
