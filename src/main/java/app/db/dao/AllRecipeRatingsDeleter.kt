/*
 * Reusable Room statement that deletes every row of RecipeRating and takes no bind arguments.
 */
package app.db.dao

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

class AllRecipeRatingsDeleter(database: RoomDatabase) : SharedSQLiteStatement(database) {

    override fun createQuery(): String {
        val query = "DELETE FROM RecipeRating"
        return query
    }

}
