/*
 * Supplies Room with the SQL and bindings that write one DaldaLor per bind call.
 * EntityInsertionAdapter compiles createQuery once and calls bind for each item before executing
 * the statement. Placeholders are positional, so the index in each bind call must match the column
 * list.
 */
package app.db.dao

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.gardenor.food.model.DaldaLor

/**
 * Writes a `DaldaLor` row, with icon and cover each flattened into six columns. OR REPLACE
 * overwrites a row with the same key.
 */
class DaldaLorInsertAdapter(database: RoomDatabase) : EntityInsertionAdapter<DaldaLor>(database) {
    /**
     * Fifteen columns and fifteen placeholders. Adding a column means one more `?` and shifting
     * the indices that follow.
     */
    override fun createQuery(): String = "INSERT OR REPLACE INTO `DaldaLor` (`id`,`title`,`savedTimestamp`,`iconid`,`iconurl`,`iconlegend`,`iconcredit`,`iconwidth`,`iconheight`,`coverid`,`coverurl`,`coverlegend`,`covercredit`,`coverwidth`,`coverheight`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
    
    /**
     * Every index is bound on every call, with NULL where a value is absent, so no value from an
     * earlier item in the same batch stays on the statement.
     */
    override fun bind(statement: SupportSQLiteStatement, value: DaldaLor) {
        statement.bindLong(1, value.id)
        
        value.title?.let { statement.bindString(2, it) } ?: statement.bindNull(2)
        // Stored as epoch milliseconds, which the loaders read back with Instant.ofEpochMilli.
        value.savedTimestamp?.toEpochMilli()?.let {
            statement.bindLong(3, it)
        } ?: statement.bindNull(3)
        
        // An absent icon writes six NULLs, which the loaders read back as no Photo. A Photo whose
        // fields are all null is stored the same way and also reads back as null.
        value.icon?.let {
            it.id?.let { id -> statement.bindLong(4, id) } ?: statement.bindNull(4)
            it.url?.let { url -> statement.bindString(5, url) } ?: statement.bindNull(5)
            // Writes the legend's `original` text, which the loaders wrap again in
            // PossibleHtmlString.
            it.legend?.original?.let { legend -> statement.bindString(6, legend) } ?: statement.bindNull(6)
            it.credit?.original?.let { credit -> statement.bindString(7, credit) } ?: statement.bindNull(7)
            it.width?.let { width -> statement.bindLong(8, width.toLong()) } ?: statement.bindNull(8)
            it.height?.let { height -> statement.bindLong(9, height.toLong()) } ?: statement.bindNull(9)
        } ?: run {
            statement.bindNull(4)
            statement.bindNull(5)
            statement.bindNull(6)
            statement.bindNull(7)
            statement.bindNull(8)
            statement.bindNull(9)
        }
        
        // The cover uses columns 10–15 under the same rule as the icon.
        value.cover?.let {
            it.id?.let { id -> statement.bindLong(10, id) } ?: statement.bindNull(10)
            it.url?.let { url -> statement.bindString(11, url) } ?: statement.bindNull(11)
            it.legend?.original?.let { legend -> statement.bindString(12, legend) } ?: statement.bindNull(12)
            it.credit?.original?.let { credit -> statement.bindString(13, credit) } ?: statement.bindNull(13)
            it.width?.let { width -> statement.bindLong(14, width.toLong()) } ?: statement.bindNull(14)
            it.height?.let { height -> statement.bindLong(15, height.toLong()) } ?: statement.bindNull(15)
        } ?: run {
            statement.bindNull(10)
            statement.bindNull(11)
            statement.bindNull(12)
            statement.bindNull(13)
            statement.bindNull(14)
            statement.bindNull(15)
        }
    }
}
