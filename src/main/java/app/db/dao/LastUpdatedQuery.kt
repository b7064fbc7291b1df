/*
 * Reads one epoch-millisecond value from column 0 of the query's first row as an Instant, without
 * a transaction. No row or a null value gives null, and the statement is released in finally after
 * every call.
 */
package app.db.dao

import androidx.room.RoomSQLiteQuery
import androidx.room.util.query
import java.time.Instant
import java.util.concurrent.Callable

class LastUpdatedQuery(
    val database: RecipeDaoImpl,
    val statement: RoomSQLiteQuery,
) : Callable<Instant?> {
    override fun call(): Instant? {
        val _cursor = query(database.database, statement, false, null)

        return try {
            if (_cursor.moveToFirst()) {
                val _tmp = (if (_cursor.isNull(0)) null else _cursor.getLong(0))
                _tmp?.let { Instant.ofEpochMilli(it) }
            } else {
                null
            }
        } finally {
            _cursor.close()
            statement.release()
        }
    }
}
