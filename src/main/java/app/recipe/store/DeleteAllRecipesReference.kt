/*
 * Suspending callable that removes every recipe through RecipeStore's deleteAll.
 */
package app.recipe.store

import app.db.dao.RecipeStore

class DeleteAllRecipesReference(private val receiver: RecipeStore) {
    suspend operator fun invoke() = receiver.deleteAll()
}
