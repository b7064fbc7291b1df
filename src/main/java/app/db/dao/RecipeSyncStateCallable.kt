package app.db.dao

import android.database.Cursor
import app.db.Favorite
import java.time.Instant
import java.util.concurrent.Callable

class RecipeSyncStateCallable(
    private val dao: FavoriteDao,
    private val _statement: c5.i0,
) : Callable<Favorite?> {
    public override fun call(): Favorite? {
        // Reads dao.database directly, without the c/r/m calls that the article callables wrap
        // around their reads.
        val _cursor: Cursor = bg.t_2.H(dao.database, _statement, false)
        try {
          val _cursorIndexOfRecipeId: Int = oi.d_2.k(_cursor, "recipeId")
          val _cursorIndexOfTimestamp: Int = oi.d_2.k(_cursor, "timestamp")
          val _cursorIndexOfLocalOnly: Int = oi.d_2.k(_cursor, "localOnly")
          val _result: Favorite?
          if (_cursor.moveToFirst()) {
            // Maps only the first row. timestamp is stored as epoch milliseconds and is required,
            // so a null throws IllegalStateException. localOnly is true for any non-zero value.
            _result = Favorite(
              recipeId = _cursor.getLong(_cursorIndexOfRecipeId),
              timestamp = run {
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
          // Runs after every call, including when mapping throws.
          _statement.l()
        }
    }
}
