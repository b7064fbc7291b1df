/*
 * Writes one Section row, turning an id of 0 into NULL with nullif. The type is stored as its
 * constant's name, which loadDaldaLorSections maps back with DaldaLorSectionType.valueOf. Renaming
 * a constant would therefore make rows already stored unreadable.
 */
package app.db.dao

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import app.db.Section

class DaldaLorSectionInsertAdapter(database: RoomDatabase) : EntityInsertionAdapter<Section>(database) {
    override fun createQuery(): String = "INSERT OR REPLACE INTO `DaldaLorSection` (`id`,`sectionId`,`type`,`channelId`,`total`) VALUES (nullif(?, 0),?,?,?,?)"
    
    override fun bind(statement: SupportSQLiteStatement, value: Section) {
        statement.bindLong(1, value.id)
        statement.bindLong(2, value.sectionId)
        // The Int type is stored as text via q_2.f; loadDaldaLorSections reads it back through
        // q_2.j.
        statement.bindString(3, value.type.name)
        statement.bindLong(4, value.channelId)
        statement.bindLong(5, value.total.toLong())
    }
}
