/*
 * Asks the request DAO to clear requests stored under the name recipePhoto.
 */
package app.recipe.store

import app.db.dao.RequestDao

class RecipePhotosClearer(private val repository: RequestDao) {
    suspend operator fun invoke() {
        repository.clearByName("recipePhoto")
    }
}
