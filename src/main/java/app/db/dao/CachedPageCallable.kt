/*
 * Reads one cached article page, with its articles and ordering entries, inside a single database
 * transaction. The first pass walks every row and registers each page id in two maps. Those maps
 * go to the dao's batch loaders. Then only the first row becomes a RequestPage, joined with the
 * lists stored under its id. With no rows the result is null. The transaction is marked successful
 * only after mapping finishes, and the query object is released on finalization, not at the end of
 * each call.
 */
package app.db.dao

import app.database.migrations.FilterCodec
import app.db.ArticlePage
import app.db.DBLightArticle
import app.db.RequestPage
import app.db.RequestPageOrder
import androidx.room.util.getColumnIndexOrThrow
import java.util.concurrent.Callable

class CachedPageCallable(
    private val dao: ArticleDaoImpl,
    private val _statement: androidx.room.RoomSQLiteQuery,
) : Callable<ArticlePage?> {
    override fun call(): ArticlePage? {
        val _connection = dao.db
        val _result: ArticlePage?
        _connection.beginTransaction()
        try {
            val _cursor = androidx.room.util.query(_connection, _statement, true, null)
            try {
                val _cursorIndexOfKey = getColumnIndexOrThrow(_cursor, "key")
                val _cursorIndexOfPageNumber = getColumnIndexOrThrow(_cursor, "pageNumber")
                val _cursorIndexOfType = getColumnIndexOrThrow(_cursor, "type")
                val _cursorIndexOfTotalCount = getColumnIndexOrThrow(_cursor, "totalCount")
                val _cursorIndexOfFilters = getColumnIndexOrThrow(_cursor, "filters")
                val _cursorIndexOfId = getColumnIndexOrThrow(_cursor, "id")
                val _cursorIndexOfSavedTimestamp = getColumnIndexOrThrow(_cursor, "savedTimestamp")
                // One entry per page id, filled afterwards by the batch loaders
                val _collectionPage = androidx.collection.ArrayMap<String, ArrayList<DBLightArticle>?>()
                val _collectionOrders = androidx.collection.ArrayMap<String, ArrayList<RequestPageOrder>?>()
                // A row whose id is already in a map adds nothing new, because a list is put only
                // when the lookup returns null.
                while (_cursor.moveToNext()) {
                    val _tmpKey: kotlin.String
                    _tmpKey = _cursor.getString(_cursorIndexOfId)
                    val _item: ArrayList<DBLightArticle>? = _collectionPage.getOrDefault(_tmpKey, null)
                    if (_item == null) {
                        _collectionPage.put(_tmpKey, ArrayList())
                    }
                    val _tmpKey_1: kotlin.String
                    _tmpKey_1 = _cursor.getString(_cursorIndexOfId)
                    val _item_1: ArrayList<RequestPageOrder>? = _collectionOrders.getOrDefault(_tmpKey_1, null)
                    if (_item_1 == null) {
                        _collectionOrders.put(_tmpKey_1, ArrayList())
                    }
                }
                // Rewinds the cursor after the key-gathering pass, which left it past the last
                // row.
                _cursor.moveToPosition(-1)
                // Both maps reach the loaders before any row is mapped. Whatever lists they fill
                // are the ones read back under each id below.
                dao.loadLightArticleById(_collectionPage)
                dao.loadRequestPageOrderByPageId(_collectionOrders)
                // Only the first row becomes the result; any later rows only added keys to the
                // maps.
                if (_cursor.moveToFirst()) {
                    _result = run {
                        val tmpPage: RequestPage
                        val _tmpKey_2: String?
                        if (_cursor.isNull(_cursorIndexOfKey)) {
                            _tmpKey_2 = null
                        } else {
                            _tmpKey_2 = _cursor.getString(_cursorIndexOfKey)
                        }
                        val _tmpPageNumber: Int
                        _tmpPageNumber = _cursor.getInt(_cursorIndexOfPageNumber)
                        val _tmpType: String?
                        if (_cursor.isNull(_cursorIndexOfType)) {
                            _tmpType = null
                        } else {
                            _tmpType = _cursor.getString(_cursorIndexOfType)
                        }
                        val _tmpTotalCount: Int
                        _tmpTotalCount = _cursor.getInt(_cursorIndexOfTotalCount)
                        val _tmpFiltersBlob: kotlin.ByteArray?
                        if (_cursor.isNull(_cursorIndexOfFilters)) {
                            _tmpFiltersBlob = null
                        } else {
                            _tmpFiltersBlob = _cursor.getBlob(_cursorIndexOfFilters)
                        }
                        // The blob goes to FilterCodec.decode even when the filters column is
                        // null, so decode receives null in that case.
                        val _tmpFilters = _tmpFiltersBlob.let(FilterCodec::decode)
                        val _tmpId: String?
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null
                        } else {
                            _tmpId = _cursor.getString(_cursorIndexOfId)
                        }
                        // savedTimestamp is stored as epoch milliseconds; for example, 1_500
                        // becomes an Instant 1.5 seconds after the epoch. A null column throws
                        // IllegalStateException through error().
                        val _tmpSavedTimestamp: java.time.Instant
                        val _tmpRatio: kotlin.Long?
                        if (_cursor.isNull(_cursorIndexOfSavedTimestamp)) 
                            _tmpRatio = null
                         else  {
                            _tmpRatio = _cursor.getLong(_cursorIndexOfSavedTimestamp)
                        }
                         
                        val _tmpInstant: java.time.Instant? = _tmpRatio?.let(java.time.Instant::ofEpochMilli)
                        if (_tmpInstant != null) {
                            _tmpSavedTimestamp = _tmpInstant
                        } else {
                            error("Expected non-null java.time.Instant, but it was null.")
                        }
                        // key, type and id must be non-null in the row. A null in any of them
                        // throws NullPointerException at this constructor call.
                        tmpPage = RequestPage(
                            key = _tmpKey_2!!,
                            pageNumber = _tmpPageNumber,
                            type = _tmpType!!,
                            totalCount = _tmpTotalCount,
                            filters = _tmpFilters,
                            id = _tmpId!!,
                            savedTimestamp = _tmpSavedTimestamp
                        )
                        val _tmpPossible: ArrayList<DBLightArticle>?
                        val _tmpKey_3: kotlin.String
                        _tmpKey_3 = _cursor.getString(_cursorIndexOfId)
                        _tmpPossible = _collectionPage.getOrDefault(_tmpKey_3, null)
                        val _tmpArticles: ArrayList<DBLightArticle>
                        // An id missing from the map gives an empty list, not null, so ArticlePage
                        // gets a list here.
                        _tmpArticles = _tmpPossible ?: ArrayList()
                        val _tmpPossible_1: ArrayList<RequestPageOrder>?
                        val _tmpKey_4: kotlin.String
                        _tmpKey_4 = _cursor.getString(_cursorIndexOfId)
                        _tmpPossible_1 = _collectionOrders.getOrDefault(_tmpKey_4, null)
                        val _tmpOrder: ArrayList<RequestPageOrder>
                        // The orders list follows the same fallback: an empty list when nothing is
                        // stored under the page id.
                        _tmpOrder = _tmpPossible_1 ?: ArrayList()
                        ArticlePage(
                            page = tmpPage,
                            articles = _tmpArticles,
                            orders = _tmpOrder
                        )
                    }
                } else {
                    _result = null
                }
                // This is reached only when mapping succeeded, including the no-row case that
                // gives null.
                _connection.setTransactionSuccessful()
            } finally {
                _cursor.close()
            }
        } finally {
            _connection.endTransaction()
        }
        return _result
    }

    // The query is released only when this callable is garbage-collected
    protected fun finalize() {
        _statement.release()
    }
}
