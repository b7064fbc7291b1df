/*
 * Reusable statement that deletes search history rows older than the cutoff bound at index 1; rows
 * stamped exactly at the cutoff, and rows with a NULL timestamp, are kept.
 */
package app.db.dao

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

class OldSearchHistoryDeleter(database: RoomDatabase) : SharedSQLiteStatement(database) {

    override fun createQuery(): String {
        // The cutoff must use the same unit as stored rows, which SearchHistoryItemInserter writes
        // as epoch milliseconds.
        val query = "DELETE FROM SearchHistoryItem WHERE timestamp < ?"
        return query
    }

}
