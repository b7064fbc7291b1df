/*
 * Reusable statement that sets rating and timestamp for one recipeId. Bind the rating at 1, the
 * timestamp at 2 and the recipeId at 3. It only updates, so a recipeId with no row changes
 * nothing.
 */
package app.db.dao

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

/**
 * Updates the rating of a recipe.
 */
class RecipeRatingUpdater(database: RoomDatabase) : SharedSQLiteStatement(database) {

    override fun createQuery(): String {
        val query = "UPDATE RecipeRating SET rating = ?, timestamp = ? WHERE recipeId = ?"
        return query
    }

}
