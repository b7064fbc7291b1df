/*
 * Runs one page query inside a database transaction and turns its first row into a ProductPage
 * with its products and orders attached. A first pass over the cursor registers each row's id as a
 * key in two maps, each holding an empty list. Those maps go to loadDaldaLorProducts and
 * loadRequestPageOrders, and the lists later found under the first row's id become the page's
 * items and orders. The statement is kept across calls and released only in finalize; the cursor
 * and the transaction are closed in finally blocks whatever happens.
 */
package app.db.dao

import android.database.Cursor
import app.db.DaldaLorProduct
import app.database.migrations.FilterCodec
import app.db.ProductPage
import app.db.RequestPage
import app.db.RequestPageOrder
import androidx.room.RoomSQLiteQuery
import androidx.room.util.CursorUtil
import androidx.room.util.DBUtil
import androidx.collection.ArrayMap
import java.time.Instant
import java.util.concurrent.Callable

/**
 * Callable that yields the page for the held statement, or null when the query returns no row.
 */
class PageWithItemsLoader : Callable<ProductPage?> {
    constructor(database: DaldaLorDao, statement: RoomSQLiteQuery) : super() {
        this.database = database
        this.statement = statement
    }

    private val database: DaldaLorDao

    private val statement: RoomSQLiteQuery

    /**
     * Runs when the loader is garbage collected, so the statement stays usable for any number of
     * call() invocations before then.
     */
    protected fun finalize() {
        statement.release()
    }

    @Throws(Exception::class)
    override fun call(): ProductPage? {
        // The query and both bulk loads share this transaction, so the page row and its related
        // rows are read from the same database state.
        database.__db.beginTransaction()
        try {
            val cursor: Cursor = DBUtil.query(database.__db, statement, true)
            try {
                // Each index is looked up by name once, and the lookup throws if the result set
                // lacks the column.
                val _cursorIndexOfKey: Int = CursorUtil.getColumnIndexOrThrow(cursor, "key")
                val _cursorIndexOfPageNumber: Int = CursorUtil.getColumnIndexOrThrow(cursor, "pageNumber")
                val _cursorIndexOfType: Int = CursorUtil.getColumnIndexOrThrow(cursor, "type")
                val _cursorIndexOfTotalCount: Int = CursorUtil.getColumnIndexOrThrow(cursor, "totalCount")
                val _cursorIndexOfFilters: Int = CursorUtil.getColumnIndexOrThrow(cursor, "filters")
                val _cursorIndexOfId: Int = CursorUtil.getColumnIndexOrThrow(cursor, "id")
                val _cursorIndexOfSavedTimestamp: Int = CursorUtil.getColumnIndexOrThrow(cursor, "savedTimestamp")
                // Both maps are keyed by page id; the empty lists placed here are what the bulk
                // loads receive.
                val _tmpProductsWithPosition: ArrayMap<String?, ArrayList<DaldaLorProduct>?> = ArrayMap()
                val _tmpOrdersWithPageId: ArrayMap<String?, ArrayList<RequestPageOrder>?> = ArrayMap()
                // Collect the page ids first so that the related rows can be loaded in bulk.
                while (cursor.moveToNext()) {
                    val _key: String? = cursor.getString(_cursorIndexOfId)
                    // A key is added only when absent, so rows that repeat an id share one list;
                    // ArrayMap also accepts a null id as a key.
                    if (_tmpProductsWithPosition.getOrDefault(_key, null) == null) {
                        _tmpProductsWithPosition.put(
                            cursor.getString(_cursorIndexOfId),
                            ArrayList<DaldaLorProduct>()
                        )
                    }
                    if (_tmpOrdersWithPageId.getOrDefault(cursor.getString(_cursorIndexOfId), null) == null) {
                        _tmpOrdersWithPageId.put(
                            cursor.getString(_cursorIndexOfId),
                            ArrayList<RequestPageOrder>()
                        )
                    }
                }
                // Rewinds to before the first row, since the key-collecting loop left the cursor
                // past the last row.
                cursor.moveToPosition(-1)
                database.loadDaldaLorProducts(_map = _tmpProductsWithPosition)
                database.loadRequestPageOrders(_map = _tmpOrdersWithPageId)
                val _result: ProductPage?
                if (cursor.moveToFirst()) {
                    val _tmpKey: String? = if (cursor.isNull(_cursorIndexOfKey)) {
                        null
                    } else {
                        cursor.getString(_cursorIndexOfKey)
                    }
                    val _tmpPageNumber: Int = cursor.getInt(_cursorIndexOfPageNumber)
                    val _tmpType: String? = if (cursor.isNull(_cursorIndexOfType)) {
                        null
                    } else {
                        cursor.getString(_cursorIndexOfType)
                    }
                    val _tmpTotalCount: Int = cursor.getInt(_cursorIndexOfTotalCount)
                    val _tmpFiltersBlob: ByteArray? = if (cursor.isNull(_cursorIndexOfFilters)) {
                        null
                    } else {
                        cursor.getBlob(_cursorIndexOfFilters)
                    }
                    val _tmpFilters = FilterCodec.decode(_tmpFiltersBlob)
                    val _tmpId: String? = if (cursor.isNull(_cursorIndexOfId)) {
                        null
                    } else {
                        cursor.getString(_cursorIndexOfId)
                    }
                    val _tmpSavedMillis: Long? = if (cursor.isNull(_cursorIndexOfSavedTimestamp)) {
                        null
                    } else {
                        cursor.getLong(_cursorIndexOfSavedTimestamp)
                    }
                    // The column holds epoch milliseconds, so 1500 becomes an Instant one and a
                    // half seconds after the epoch; a null value throws, and the transaction then
                    // ends without being marked successful.
                    val _tmpSavedTimestamp: Instant = _tmpSavedMillis?.let {
                        Instant.ofEpochMilli(it)
                    } ?: throw IllegalStateException(
                        "Expected non-null java.time.Instant, but it was null."
                    )
                    val _tmpPageEntity = RequestPage(
                        key = _tmpKey,
                        pageNumber = _tmpPageNumber,
                        type = _tmpType,
                        totalCount = _tmpTotalCount,
                        filters = _tmpFilters,
                        id = _tmpId,
                        savedTimestamp = _tmpSavedTimestamp
                    )
                    // Falls back to an empty list when no list is stored under the row's id.
                    val _tmpItems: ArrayList<DaldaLorProduct> = _tmpProductsWithPosition.getOrDefault(
                        cursor.getString(_cursorIndexOfId),
                        null
                    ) ?: ArrayList()
                    val _tmpOrders: ArrayList<RequestPageOrder> = _tmpOrdersWithPageId.getOrDefault(
                        cursor.getString(_cursorIndexOfId),
                        null
                    ) ?: ArrayList()
                    _result = ProductPage(
                        page = _tmpPageEntity,
                        items = _tmpItems,
                        orders = _tmpOrders
                    )
                } else {
                    _result = null
                }
                // Reached on both the found and the empty path, so a null result still ends the
                // transaction as successful.
                database.__db.setTransactionSuccessful()
                return _result
            } finally {
                cursor.close()
            }
        } finally {
            database.__db.endTransaction()
        }
    }
}
