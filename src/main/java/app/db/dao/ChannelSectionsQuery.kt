/*
 * Runs a channel page query inside one database transaction and turns its first row into a
 * RecipePage. A first pass over the cursor registers every row's id in two maps of empty lists.
 * database.loadLightRecipePages and database.loadRequestPageOrders then fill those lists. A second
 * read of the first row builds the RequestPage and attaches the lists stored under its id. The
 * statement is not released by call and is released only when this object is finalized.
 */
package app.db.dao

import androidx.collection.ArrayMap
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import app.database.migrations.FilterCodec
import app.db.RequestPage
import app.db.RequestPageOrder
import app.db.DBLightRecipe
import app.db.RecipePage
import java.time.Instant
import java.util.ArrayList
import java.util.concurrent.Callable

class ChannelSectionsQuery(
    val database: RecipeDaoImpl,
    val statement: RoomSQLiteQuery,
) : Callable<RecipePage?> {
    override fun call(): RecipePage? {
        // Begun before the query so the page row and the related rows loaded below are read in one
        // transaction. The outer finally always ends it, and unless setTransactionSuccessful was
        // reached it rolls back.
        database.database.beginTransaction()

        return try {
            val _cursor =
                query(database.database, statement, true, null)

            try {
                val _cursorIndexOfKey = getColumnIndexOrThrow(_cursor, "key")
                val _cursorIndexOfPageNumber = getColumnIndexOrThrow(_cursor, "pageNumber")
                val _cursorIndexOfType = getColumnIndexOrThrow(_cursor, "type")
                val _cursorIndexOfTotalCount = getColumnIndexOrThrow(_cursor, "totalCount")
                val _cursorIndexOfFilters = getColumnIndexOrThrow(_cursor, "filters")
                val _cursorIndexOfId = getColumnIndexOrThrow(_cursor, "id")
                val _cursorIndexOfSavedTimestamp = getColumnIndexOrThrow(_cursor, "savedTimestamp")
                val _collectionDBLightRecipes = ArrayMap<String, ArrayList<DBLightRecipe>>()
                val _collectionSections = ArrayMap<String, ArrayList<RequestPageOrder>>()
                var _item: String
                var _alternativeItem: String

                // The null checks deduplicate ids, so rows with ids "a", "a", "b" leave each map
                // with the two keys "a" and "b". Both maps are keyed by the same id column.
                while (_cursor.moveToNext()) {
                    _item = _cursor.getString(_cursorIndexOfId)

                    if (_collectionDBLightRecipes[_item] == null) {
                        _collectionDBLightRecipes.put(_item, ArrayList<DBLightRecipe>())
                    }

                    _alternativeItem = _cursor.getString(_cursorIndexOfId)

                    if (_collectionSections[_alternativeItem] == null) {
                        _collectionSections.put(_alternativeItem, ArrayList<RequestPageOrder>())
                    }
                }

                // Rewinds the cursor after the key pass, so the loaders run with every key in
                // place before any row is read into the result.
                _cursor.moveToPosition(-1)
                database.loadLightRecipePages(_collectionDBLightRecipes)
                database.loadRequestPageOrders(_collectionSections)

                // Only the first row becomes the result, though the maps hold lists for all ids,
                // and an empty cursor gives null. A null savedTimestamp makes error throw
                // IllegalStateException, so the transaction is never marked successful.
                val _result = if (_cursor.moveToFirst()) {
                    val _tmpRequest = RequestPage(
                        _cursor.getString(_cursorIndexOfKey),
                        _cursor.getInt(_cursorIndexOfPageNumber),
                        _cursor.getString(_cursorIndexOfType),
                        _cursor.getInt(_cursorIndexOfTotalCount),
                        FilterCodec.decode(if (_cursor.isNull(_cursorIndexOfFilters)) null else _cursor.getBlob(_cursorIndexOfFilters)),
                        _cursor.getString(_cursorIndexOfId),
                        (if (_cursor.isNull(_cursorIndexOfSavedTimestamp)) null else _cursor.getLong(_cursorIndexOfSavedTimestamp))
                            ?.let { Instant.ofEpochMilli(it) }
                            ?: error("Expected non-null java.time.Instant, but it was null."),
                    )

                    RecipePage(
                        page = _tmpRequest,
                        recipes = _collectionDBLightRecipes[_cursor.getString(_cursorIndexOfId)]
                            ?: arrayListOf(),
                        orders = _collectionSections[_cursor.getString(_cursorIndexOfId)]
                            ?: arrayListOf(),
                    )
                } else {
                    null
                }

                database.database.setTransactionSuccessful()
                _result
            } finally {
                _cursor.close()
            }
        } finally {database.database.endTransaction()}
    }

    protected fun finalize() {
        statement.release()
    }
}
