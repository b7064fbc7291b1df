package app.db.dao

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import app.db.ProductListCrossRef

/**
 * Links a product to the page listing it. loadDaldaLorProducts joins on these two columns.
 */
class ProductListCrossRefInsertAdapter(database: RoomDatabase) : EntityInsertionAdapter<ProductListCrossRef>(database) {
    override fun createQuery(): String = "INSERT OR REPLACE INTO `ProductListCrossRef` (`requestPageId`,`productId`) VALUES (?,?)"
    
    override fun bind(statement: SupportSQLiteStatement, value: ProductListCrossRef) {
        // A null page id is written as NULL.
        value.requestPageId?.let { statement.bindString(1, it) } ?: statement.bindNull(1)
        statement.bindLong(2, value.productId)
    }
}
