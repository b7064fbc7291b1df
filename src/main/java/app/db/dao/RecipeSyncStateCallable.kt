/*
 * Reads a favorite's sync state from the first row of a query, or returns null when there are no
 * rows. recipeId, an epoch-millisecond timestamp and an integer localOnly flag are turned into a
 * Favorite. No transaction is opened, and the cursor and query are released in finally on every
 * call, whether mapping succeeds or throws.
 */
package app.db.dao

import android.database.Cursor
import app.db.Favorite
import java.time.Instant
import java.util.concurrent.Callable

class RecipeSyncStateCallable(
    private val dao: FavoriteDao,
    private val _statement: androidx.room.RoomSQLiteQuery,
) : Callable<Favorite?> {
    public override fun call(): Favorite? {
        val _cursor: Cursor = androidx.room.util.query(dao.__db, _statement, false, null)
        try {
          val _cursorIndexOfRecipeId: Int = androidx.room.util.getColumnIndexOrThrow(_cursor, "recipeId")
          val _cursorIndexOfTimestamp: Int = androidx.room.util.getColumnIndexOrThrow(_cursor, "timestamp")
          val _cursorIndexOfLocalOnly: Int = androidx.room.util.getColumnIndexOrThrow(_cursor, "localOnly")
          val _result: Favorite?
          if (_cursor.moveToFirst()) {
            _result = Favorite(
              recipeId = _cursor.getLong(_cursorIndexOfRecipeId),
              timestamp = run {
                // A null timestamp column throws IllegalStateException. Otherwise the value is
                // epoch milliseconds, so 2_000 becomes an Instant two seconds after the epoch.
                // localOnly is true for any non-zero integer.
                val _tmpValue: Long?
                if (_cursor.isNull(_cursorIndexOfTimestamp)) {
                  _tmpValue = null
                } else {
                  _tmpValue = _cursor.getLong(_cursorIndexOfTimestamp)
                }
                return@run _tmpValue
              }?.let { Instant.ofEpochMilli(it) } ?: error("Expected non-null java.time.Instant, but it was null."),
              localOnly = _cursor.getInt(_cursorIndexOfLocalOnly) != 0,
            )
          } else {
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
          _statement.release()
        }
    }
}
