/*
 * Suspending callable that deletes one recipe by id through RecipeStore.
 */
package app.recipe.store

import app.db.dao.RecipeStore

class DeleteRecipeReference(private val receiver: RecipeStore) {
    suspend operator fun invoke(id: Long) = receiver.deleteRecipe(id)
}
