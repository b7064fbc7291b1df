/*
 * Reusable Room statement that deletes every row of Recipe and has no arguments to bind.
 */
package app.db.dao

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

class AllRecipesDeleter(database: RoomDatabase) : SharedSQLiteStatement(database) {

    override fun createQuery(): String {
        val query = "DELETE FROM Recipe"
        return query
    }

}
