/*
 * Loads a stored photo request page and its photos in one database transaction. A first cursor
 * pass registers each row's id with an empty list, and database.loadRecipePhotos fills those
 * lists. The first row is then read into a RequestPage and joined with the photos stored under its
 * id. The statement is not released by call and is released only on finalization.
 */
package app.db.dao

import androidx.collection.ArrayMap
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import app.database.migrations.FilterCodec
import app.db.RecipePhoto
import app.db.RecipePhotoPage
import app.db.RequestPage
import java.time.Instant
import java.util.ArrayList
import java.util.concurrent.Callable

class RecipeWithItemsQuery(
    val database: RecipeDaoImpl,
    val statement: RoomSQLiteQuery,
) : Callable<RecipePhotoPage?> {
    override fun call(): RecipePhotoPage? {
        database.database.beginTransaction()

        return try {
            val _cursor = query(database.database, statement, true, null)

            try {
                val _cursorIndexOfKey = getColumnIndexOrThrow(_cursor, "key")
                val _cursorIndexOfPageNumber = getColumnIndexOrThrow(_cursor, "pageNumber")
                val _cursorIndexOfType = getColumnIndexOrThrow(_cursor, "type")
                val _cursorIndexOfTotalCount = getColumnIndexOrThrow(_cursor, "totalCount")
                val _cursorIndexOfFilters = getColumnIndexOrThrow(_cursor, "filters")
                val _cursorIndexOfId = getColumnIndexOrThrow(_cursor, "id")
                val _cursorIndexOfSavedTimestamp = getColumnIndexOrThrow(_cursor, "savedTimestamp")
                val _collectionPhotos = ArrayMap<String, ArrayList<RecipePhoto>>()

                // The null check keeps one list per id, so duplicate ids in the result set share a
                // single entry before loading.
                while (_cursor.moveToNext()) {
                    val _tmpKey = _cursor.getString(_cursorIndexOfId)

                    if (_collectionPhotos[_tmpKey] == null) {
                        _collectionPhotos.put(_tmpKey, ArrayList<RecipePhoto>())
                    }
                }

                // The cursor is rewound after the key pass, and moveToFirst below reads the first
                // row again once the photos are loaded.
                _cursor.moveToPosition(-1)
                database.loadRecipePhotos(_collectionPhotos)

                // An empty cursor gives null, and the transaction is still marked successful. A
                // null savedTimestamp makes error throw IllegalStateException, leaving the
                // transaction unmarked so endTransaction rolls it back.
                val _result = if (_cursor.moveToFirst()) {
                    val _tmpRequest = RequestPage(
                        _cursor.getString(_cursorIndexOfKey),
                        _cursor.getInt(_cursorIndexOfPageNumber),
                        _cursor.getString(_cursorIndexOfType),
                        _cursor.getInt(_cursorIndexOfTotalCount),
                        FilterCodec.decode(if (_cursor.isNull(_cursorIndexOfFilters)) null else _cursor.getBlob(_cursorIndexOfFilters)),
                        _cursor.getString(_cursorIndexOfId),
                        (if (_cursor.isNull(_cursorIndexOfSavedTimestamp)) null else _cursor.getLong(
                            _cursorIndexOfSavedTimestamp
                        ))?.let { Instant.ofEpochMilli(it) }
                            ?: error("Expected non-null java.time.Instant, but it was null.")
                    )

                    // The elvis gives an empty list when the map has no entry for the id, so
                    // photos is never null.
                    RecipePhotoPage(page = _tmpRequest, photos = _collectionPhotos[_cursor.getString(_cursorIndexOfId)] ?: arrayListOf())
                } else {
                    null
                }

                database.database.setTransactionSuccessful()
                _result
            } finally {
                _cursor.close()
            }
        } finally { database.database.endTransaction() }
    }

    protected fun finalize() {
        statement.release()
    }
}
