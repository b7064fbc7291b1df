/*
 * Removes the stored request for a photos key through the request DAO.
 */
package app.recipe.store

import com.gardenor.food.store.RecipePhotosKey
import app.db.dao.RequestDao

class RecipePhotosRemover(private val repository: RequestDao) {
    suspend operator fun invoke(key: RecipePhotosKey) {
        repository.removeRequest(key)
    }
}
