/*
 * Suspending callable that stores the given recipe through RecipeStore's saveRecipe.
 */
package app.recipe.store

import app.db.dao.RecipeStore
import com.gardenor.food.model.Recipe

class RecipeSaveFunction(private val repository: RecipeStore) {
    suspend operator fun invoke(id: Long, recipe: Recipe) {
        repository.saveRecipe(recipe)
    }
}
