/*
 * Runs a Room query inside a transaction and turns at most the first row into a DBTaggingInfo,
 * returning null when no row matched. call opens the transaction, runs the query, looks up all six
 * columns by name, maps the first row, marks the transaction successful and returns. The inner
 * finally closes the cursor and releases the query. The outer finally then ends the transaction,
 * on success and on any exception.
 */
package app.db.dao

import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import app.db.DBTaggingInfo
import app.database.migrations.AnalyticsBundleConverter
import java.time.Instant
import java.util.concurrent.Callable

class EventQuery(
    private val db: TaggingInfoDao,
    private val query: RoomSQLiteQuery
) : Callable<DBTaggingInfo?> {

    override fun call(): DBTaggingInfo? {
        db.database.beginTransaction()
        try {
            val cursor = query(db.database, query, false, null)
            try {
                // Each column lookup throws if the result lacks that column, so a query with
                // missing columns fails before any row is read instead of returning null.
                val columnType = getColumnIndexOrThrow(cursor, "type")
                val columnId = getColumnIndexOrThrow(cursor, "id")
                val columnKey = getColumnIndexOrThrow(cursor, "key")
                val columnEvent = getColumnIndexOrThrow(cursor, "event")
                val columnParams = getColumnIndexOrThrow(cursor, "params")
                val columnTimestamp = getColumnIndexOrThrow(cursor, "timestamp")

                var result: DBTaggingInfo? = null
                if (cursor.moveToFirst()) {
                    // The four text columns are NOT NULL in the schema.
                    val type = cursor.getString(columnType)
                    val id = cursor.getString(columnId)
                    val key = cursor.getString(columnKey)
                    val event = cursor.getString(columnEvent)
                    // A null params column reads as null params.
                    val params = AnalyticsBundleConverter.toBundle(if (cursor.isNull(columnParams)) null else cursor.getBlob(columnParams))
                    // The timestamp is stored as epoch milliseconds, so 1000 becomes one second
                    // after the epoch. A null timestamp throws here, before
                    // setTransactionSuccessful, so the transaction ends without being marked
                    // successful.
                    val timestamp = (if (cursor.isNull(columnTimestamp)) null else cursor.getLong(columnTimestamp))
                        ?.let { Instant.ofEpochMilli(it) }
                        ?: throw IllegalStateException("Expected non-null java.time.Instant, but it was null.")
                    result = DBTaggingInfo(type, id, key, event, params, timestamp)
                }
                // The transaction succeeds even when no row matched
                db.database.setTransactionSuccessful()
                return result
            } finally {
                cursor.close()
                // Release comes after the cursor is closed and runs even when reading a row
                // throws.
                query.release()
            }
        } finally {
            db.database.endTransaction()
        }
    }
}
