/*
 * Writes one link from a channel section to a recipe, with its display order. loadHighlightRecipes
 * reads these four columns back by positions 0–3 and loads the recipe separately by recipeId.
 */
package app.db.dao

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import app.db.HighlightRecipe

class HighlightRecipeInsertAdapter(database: RoomDatabase) : EntityInsertionAdapter<HighlightRecipe>(database) {
    override fun createQuery(): String = "INSERT OR REPLACE INTO `HighlightRecipe` (`channelId`,`sectionId`,`recipeId`,`order`) VALUES (?,?,?,?)"
    
    override fun bind(statement: SupportSQLiteStatement, value: HighlightRecipe) {
        statement.bindLong(1, value.channelId)
        statement.bindLong(2, value.sectionId)
        statement.bindLong(3, value.recipeId)
        // order is an Int widened to a long.
        statement.bindLong(4, value.order.toLong())
    }
}
