package app.recipe.store

import app.db.dao.RecipeStore
import kotlinx.coroutines.flow.Flow

class RecipeFlowReference(private val receiver: RecipeStore) : (Long) -> Flow<RecipeWithSteps?> {

    /**
     * Delegates to RecipeStore.getRecipe, whose flow may emit null.
     */
    override fun invoke(id: Long): Flow<RecipeWithSteps?> =
        receiver.getRecipe(id)
}
