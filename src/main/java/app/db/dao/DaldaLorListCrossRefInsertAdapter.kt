/*
 * Writes one link from a request page id to a channel id. loadBrandChannels joins on these two
 * columns to list a page's channels.
 */
package app.db.dao

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import app.db.DaldaLorListCrossRef

class DaldaLorListCrossRefInsertAdapter(database: RoomDatabase) : EntityInsertionAdapter<DaldaLorListCrossRef>(database) {
    override fun createQuery(): String = "INSERT OR REPLACE INTO `DaldaLorListCrossRef` (`requestPageId`,`channelId`) VALUES (?,?)"
    
    override fun bind(statement: SupportSQLiteStatement, value: DaldaLorListCrossRef) {
        // A null page id binds NULL, which no IN lookup by page id matches.
        value.requestPageId?.let { statement.bindString(1, it) } ?: statement.bindNull(1)
        statement.bindLong(2, value.channelId)
    }
}
