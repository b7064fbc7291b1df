package app.db.dao

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

/**
 * Clears every `DetailedDaldaLor` row; other tables are untouched.
 */
class DeleteAllDetailedBrandChannelsStatement(database: RoomDatabase) : SharedSQLiteStatement(database) {
    override fun createQuery(): String = "DELETE FROM DetailedDaldaLor"
}
