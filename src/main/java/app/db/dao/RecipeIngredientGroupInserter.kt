/*
 * Writes one RecipeIngredientGroup row through Room's reusable insert statement, binding id,
 * recipeId, an optional title and order in column order.
 */
package app.db.dao

import app.db.RecipeIngredientGroup
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement

class RecipeIngredientGroupInserter(database: RoomDatabase) : EntityInsertionAdapter<RecipeIngredientGroup>(database) {

    override fun createQuery(): String {
        // With nullif, an id of 0 is stored as NULL so SQLite can pick the key, and OR REPLACE
        // swaps out any row that clashes on a key.
        return "INSERT OR REPLACE INTO `RecipeIngredientGroup` (`id`,`recipeId`,`title`,`order`) VALUES (nullif(?, 0),?,?,?)"
    }

    override fun bind(statement: SupportSQLiteStatement, entity: RecipeIngredientGroup) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.recipeId)
        // A null title is bound as SQL NULL rather than as an empty string.
        if (entity.title == null) {
            statement.bindNull(3)
        } else {
            statement.bindString(3, entity.title!!)
        }
        statement.bindLong(4, entity.order.toLong())
    }

}
