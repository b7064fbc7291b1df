package app.recipe.store

import com.gardenor.food.store.RecipePhotosKey
import app.db.dao.RecipeStore
import kotlinx.coroutines.flow.Flow

class RecipePhotosFlowMapper(private val repository: RecipeStore) :
    (RecipePhotosKey) -> Flow<List<String>> {

    /**
     * Reads only the page number, filter and cache key from the key.
     */
    override fun invoke(key: RecipePhotosKey): Flow<List<String>> =
        repository.observeFilteredRecipes(key.pageNumber, key.filter, key.cacheKey)
}
