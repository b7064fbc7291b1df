/*
 * Links a request page to a recipe by inserting one RecipeListCrossRef row, binding the page id as
 * text and the recipe id as an integer.
 */
package app.db.dao

import app.db.RecipeListCrossRef
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement

/**
 * List recipes <-> RequestPage cross refs.
 */
class RecipeListCrossRefInserter(database: RoomDatabase) : EntityInsertionAdapter<RecipeListCrossRef>(database) {

    override fun createQuery(): String {
        // With no nullif, the values are stored exactly as bound, and OR REPLACE makes inserting
        // the same pair again replace the existing row.
        return "INSERT OR REPLACE INTO `RecipeListCrossRef` (`requestPageId`,`recipeId`) VALUES (?,?)"
    }

    override fun bind(statement: SupportSQLiteStatement, entity: RecipeListCrossRef) {
        // A null requestPageId is stored as SQL NULL.
        if (entity.requestPageId == null) {
            statement.bindNull(1)
        } else {
            statement.bindString(1, entity.requestPageId!!)
        }
        statement.bindLong(2, entity.recipeId)
    }

}
