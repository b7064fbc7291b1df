/*
 * Reusable statement that deletes the Recipe row whose id is bound at index 1; an id that matches
 * nothing deletes no rows.
 */
package app.db.dao

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

class RecipeDeleter(database: RoomDatabase) : SharedSQLiteStatement(database) {

    override fun createQuery(): String {
        val query = "DELETE FROM Recipe WHERE id = ?"
        return query
    }

}
