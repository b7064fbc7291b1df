/*
 * Writes one DBDaldaLorRecipeCategory row. Channel, section and order come from the wrapper, while
 * id, name and total come from the nested category. loadDaldaLorRecipeCategories reads the same
 * six columns back by position.
 */
package app.db.dao

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import app.db.DBDaldaLorRecipeCategory

class DaldaLorRecipeCategoryInsertAdapter(database: RoomDatabase) : EntityInsertionAdapter<DBDaldaLorRecipeCategory>(database) {
    override fun createQuery(): String = "INSERT OR REPLACE INTO `DaldaLorRecipeCategory` (`channelId`,`sectionId`,`order`,`id`,`name`,`total`) VALUES (?,?,?,?,?,?)"
    
    override fun bind(statement: SupportSQLiteStatement, value: DBDaldaLorRecipeCategory) {
        statement.bindLong(1, value.channelId)
        statement.bindLong(2, value.sectionId)
        statement.bindLong(3, value.order.toLong())
        // With no category, columns 4–6 all bind NULL.
        value.category?.let {
            it.id?.let { id -> statement.bindString(4, id) } ?: statement.bindNull(4)
            it.name?.let { name -> statement.bindString(5, name) } ?: statement.bindNull(5)
            // total is an Int widened to a long for binding.
            statement.bindLong(6, it.total.toLong())
        } ?: run {
            statement.bindNull(4)
            statement.bindNull(5)
            statement.bindNull(6)
        }
    }
}
