/*
 * Observes a recipe with its steps in the local store by id. Each stored row is mapped to a
 * Recipe, and null passes through.
 */
package app.recipe.store

import app.db.dao.RecipeStore
import com.gardenor.food.model.Recipe
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class RecipeFlowReference(private val receiver: RecipeStore) : (Long) -> Flow<Recipe?> {

    override fun invoke(id: Long): Flow<Recipe?> =
        receiver.observeRecipeWithSteps(id).map { it?.toRecipe() }
}
