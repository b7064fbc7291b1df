/*
 * Writes one DaldaLorProduct, flattening its Product's title and url and that product's cover into
 * columns 3–10. bind nests two null checks. A missing product writes NULL to all eight columns,
 * and a product with no cover writes NULL to the six cover columns.
 */
package app.db.dao

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import app.db.DaldaLorProduct

class DaldaLorProductInsertAdapter(database: RoomDatabase) : EntityInsertionAdapter<DaldaLorProduct>(database) {
    /**
     * nullif(?, 0) stores an id of 0 as NULL, and any other id is stored as given.
     */
    override fun createQuery(): String = "INSERT OR REPLACE INTO `DaldaLorProduct` (`id`,`savedTimestamp`,`title`,`url`,`coverid`,`coverurl`,`coverlegend`,`covercredit`,`coverwidth`,`coverheight`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)"
    
    override fun bind(statement: SupportSQLiteStatement, value: DaldaLorProduct) {
        statement.bindLong(1, value.id)
        // Stored as epoch milliseconds, as loadDaldaLorProducts expects.
        value.savedTimestamp?.toEpochMilli()?.let {
            statement.bindLong(2, it)
        } ?: statement.bindNull(2)
        // With no product, all eight columns, cover included, bind NULL in the run block below.
        value.product?.let {
            it.title?.let { title -> statement.bindString(3, title) } ?: statement.bindNull(3)
            it.url?.let { url -> statement.bindString(4, url) } ?: statement.bindNull(4)
            // The inner `it` is the cover Photo, shadowing the product.
            it.cover?.let {
                it.id?.let { id -> statement.bindLong(5, id) } ?: statement.bindNull(5)
                it.url?.let { url -> statement.bindString(6, url) } ?: statement.bindNull(6)
                // Writes the legend's `original` text.
                it.legend?.original?.let { legend -> statement.bindString(7, legend) } ?: statement.bindNull(7)
                it.credit?.original?.let { credit -> statement.bindString(8, credit) } ?: statement.bindNull(8)
                it.width?.let { width -> statement.bindLong(9, width.toLong()) } ?: statement.bindNull(9)
                it.height?.let { height -> statement.bindLong(10, height.toLong()) } ?: statement.bindNull(10)
            } ?: run {
                statement.bindNull(5)
                statement.bindNull(6)
                statement.bindNull(7)
                statement.bindNull(8)
                statement.bindNull(9)
                statement.bindNull(10)
            }
        } ?: run {
            statement.bindNull(3)
            statement.bindNull(4)
            statement.bindNull(5)
            statement.bindNull(6)
            statement.bindNull(7)
            statement.bindNull(8)
            statement.bindNull(9)
            statement.bindNull(10)
        }
    }
}
