package app.db.dao

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

/**
 * Deletes one `DetailedDaldaLor` row; the id is bound at index 1.
 */
class DetailedDaldaLorDeleteStatement(database: RoomDatabase) : SharedSQLiteStatement(database) {
    override fun createQuery(): String = "DELETE FROM DetailedDaldaLor WHERE id = ?"
}
