/*
 * Writes one HighlightDocument row: channel, section and order, then the document's id, title and
 * url, then its image in columns 7–12. loadHighlightDocuments reads the twelve columns back by
 * fixed position, so the order in createQuery and the bind indices must stay in step.
 */
package app.db.dao

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import app.db.HighlightDocument

class HighlightDocumentInsertAdapter(database: RoomDatabase) : EntityInsertionAdapter<HighlightDocument>(database) {
    /**
     * Twelve columns and twelve placeholders.
     */
    override fun createQuery(): String = "INSERT OR REPLACE INTO `HighlightDocument` (`channelId`,`sectionId`,`order`,`id`,`title`,`url`,`imageid`,`imageurl`,`imagelegend`,`imagecredit`,`imagewidth`,`imageheight`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)"
    
    override fun bind(statement: SupportSQLiteStatement, value: HighlightDocument) {
        statement.bindLong(1, value.channelId)
        statement.bindLong(2, value.sectionId)
        statement.bindLong(3, value.order.toLong())
        // With no document, columns 4–12 bind NULL. Otherwise its id binds directly as a long.
        value.document?.let {
            statement.bindLong(4, it.id)
            it.title?.let { title -> statement.bindString(5, title) } ?: statement.bindNull(5)
            it.url?.let { url -> statement.bindString(6, url) } ?: statement.bindNull(6)
            // A missing image writes six NULLs, which loadHighlightDocuments reads back as no
            // image.
            it.image?.let {
                it.id?.let { id -> statement.bindLong(7, id) } ?: statement.bindNull(7)
                it.url?.let { url -> statement.bindString(8, url) } ?: statement.bindNull(8)
                // Writes the legend's `original` text.
                it.legend?.original?.let { legend -> statement.bindString(9, legend) } ?: statement.bindNull(9)
                it.credit?.original?.let { credit -> statement.bindString(10, credit) } ?: statement.bindNull(10)
                it.width?.let { width -> statement.bindLong(11, width.toLong()) } ?: statement.bindNull(11)
                it.height?.let { height -> statement.bindLong(12, height.toLong()) } ?: statement.bindNull(12)
            } ?: run {
                statement.bindNull(7)
                statement.bindNull(8)
                statement.bindNull(9)
                statement.bindNull(10)
                statement.bindNull(11)
                statement.bindNull(12)
            }
        } ?: run {
            statement.bindNull(4)
            statement.bindNull(5)
            statement.bindNull(6)
            statement.bindNull(7)
            statement.bindNull(8)
            statement.bindNull(9)
            statement.bindNull(10)
            statement.bindNull(11)
            statement.bindNull(12)
        }
    }
}
