/*
 * Asks the request DAO to refresh the request stored under the key's name and cache key.
 */
package app.recipe.store

import com.gardenor.food.store.RecipePhotosKey
import app.db.dao.RequestDao

class RecipePhotosRefresher(private val repository: RequestDao) {
    suspend operator fun invoke(key: RecipePhotosKey) {
        repository.refresh(key.name, key.cacheKey)
    }
}
