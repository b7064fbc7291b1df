/*
 * Records that a recipe was searched by inserting or replacing one SearchHistoryItem row. The
 * recipeId is bound as an integer and the timestamp as epoch milliseconds, and
 * OldSearchHistoryDeleter compares its cutoff against those milliseconds.
 */
package app.db.dao

import app.db.SearchHistoryItem
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import java.time.Instant

/**
 * Search history.
 */
class SearchHistoryItemInserter(database: RoomDatabase) : EntityInsertionAdapter<SearchHistoryItem>(database) {

    override fun createQuery(): String {
        // OR REPLACE replaces any row that clashes on a key instead of failing.
        return "INSERT OR REPLACE INTO `SearchHistoryItem` (`recipeId`,`timestamp`) VALUES (?,?)"
    }

    override fun bind(statement: SupportSQLiteStatement, entity: SearchHistoryItem) {
        statement.bindLong(1, entity.recipeId)
        // The Instant is turned into epoch milliseconds, so one second after the epoch is stored
        // as 1000. A null Instant is stored as NULL, and such a row is not removed by a timestamp
        // cutoff.
        val _tmpTimestamp: Long?
        val _tmp: Instant? = entity.timestamp
        if (_tmp != null) {
            _tmpTimestamp = _tmp!!.toEpochMilli()
        } else {
            _tmpTimestamp = null
        }
        if (_tmpTimestamp == null) {
            statement.bindNull(2)
        } else {
            statement.bindLong(2, _tmpTimestamp)
        }
    }

}
