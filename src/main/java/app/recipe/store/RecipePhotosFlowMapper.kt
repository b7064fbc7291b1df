/*
 * Maps a photos key to a flow of cached photo pages. It does this by wrapping in RecipePhotosFlow
 * the store's filtered records for the key's page number, name and cache key.
 */
package app.recipe.store

import com.gardenor.food.store.RecipePhotosKey
import app.db.dao.RecipePhotosFlow
import app.db.dao.RecipeStore
import com.gardenor.food.model.Photo
import com.gardenor.food.model.ResultPage
import kotlinx.coroutines.flow.Flow

class RecipePhotosFlowMapper(private val repository: RecipeStore) :
    (RecipePhotosKey) -> Flow<ResultPage<Photo>?> {

    override fun invoke(key: RecipePhotosKey): Flow<ResultPage<Photo>?> =
        RecipePhotosFlow(repository.observeFilteredRecipes(key.pageNumber, key.name, key.cacheKey))
}
