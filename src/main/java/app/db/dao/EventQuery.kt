package app.db.dao

import android.os.Bundle
import androidx.room.RoomSQLiteQuery
import androidx.room.util.CursorUtil
import androidx.room.util.DBUtil
import app.db.DBTaggingInfo
import app.database.migrations.AnalyticsBundleConverter
import java.time.Instant
import java.util.concurrent.Callable

class EventQuery(
    private val db: EventDatabase,
    private val query: RoomSQLiteQuery
) : Callable<DBTaggingInfo?> {

    override fun call(): DBTaggingInfo? {
        // The read runs inside a transaction that commits only if setTransactionSuccessful is
        // reached.
        db.database.beginTransaction()
        try {
            val cursor = DBUtil.query(db.database, query, false)
            try {
                val columnType = CursorUtil.getColumnIndexOrThrow(cursor, "type")
                val columnId = CursorUtil.getColumnIndexOrThrow(cursor, "id")
                val columnKey = CursorUtil.getColumnIndexOrThrow(cursor, "key")
                val columnEvent = CursorUtil.getColumnIndexOrThrow(cursor, "event")
                val columnParams = CursorUtil.getColumnIndexOrThrow(cursor, "params")
                val columnTimestamp = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp")

                var result: DBTaggingInfo? = null
                // Only the first row is read and any further rows are ignored. With no rows the
                // result stays null.
                if (cursor.moveToFirst()) {
                    val type = if (cursor.isNull(columnType)) null else cursor.getString(columnType)
                    val id = if (cursor.isNull(columnId)) null else cursor.getString(columnId)
                    val key = if (cursor.isNull(columnKey)) null else cursor.getString(columnKey)
                    val event = if (cursor.isNull(columnEvent)) null else cursor.getString(columnEvent)
                    // A null params column is still passed to the converter rather than
                    // short-circuited here.
                    val params = AnalyticsBundleConverter.toBundle(if (cursor.isNull(columnParams)) null else cursor.getBlob(columnParams)) as Bundle?
                    val timestamp = (if (cursor.isNull(columnTimestamp)) null else cursor.getLong(columnTimestamp))
                        ?.let { Instant.ofEpochMilli(it) }
                        ?: throw IllegalStateException("Expected non-null java.time.Instant, but it was null.")
                    result = DBTaggingInfo(type, id, key, event, params, timestamp)
                }
                // The transaction succeeds even when no row matched
                db.database.setTransactionSuccessful()
                return result
            } finally {
                // The inner finally closes the cursor and releases the query before the outer
                // finally ends the transaction.
                cursor.close()
                query.release()
            }
        } finally {
            db.database.endTransaction()
        }
    }
}
