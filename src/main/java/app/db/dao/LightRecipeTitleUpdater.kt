/*
 * Reusable Room statement that sets the title of the LightRecipe row with a matching id; bind the
 * title at index 1 and the id at index 2.
 */
package app.db.dao

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

/**
 * Light recipes.
 */
class LightRecipeTitleUpdater(database: RoomDatabase) : SharedSQLiteStatement(database) {

    override fun createQuery(): String {
        val query = "UPDATE LightRecipe SET title = ? WHERE id = ?"
        return query
    }

}
