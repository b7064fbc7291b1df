/*
 * Implements RequestDao with Room's runtime classes. Two INSERT OR REPLACE adapters write pages
 * and their result orders, and one query reads a page back by id. Four shared DELETE statements
 * remove pages by id, by name and key, by name alone, or by name and save time. Every write runs
 * through CoroutinesRoom.execute with inTransaction set, wrapped in begin, mark successful and
 * end, so an exception rolls it back. Shared statements are acquired per call and released in a
 * finally block.
 */
package app.db.dao

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import app.database.migrations.FilterCodec
import app.db.RequestPage
import app.db.RequestPageOrder
import java.time.Instant
import java.util.concurrent.Callable

/**
 * Room's implementation of RequestDao over the RequestPage table.
 */
class RequestDaoImpl(private val __db: RoomDatabase) : RequestDao() {

    private val __insertionAdapterOfRequestPage = object : EntityInsertionAdapter<RequestPage>(__db) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `RequestPage` (`key`,`pageNumber`,`type`,`totalCount`,`filters`,`id`,`savedTimestamp`) VALUES (?,?,?,?,?,?,?)"

        // Parameters follow the column order of createQuery. Filters that encode to null are
        // stored as NULL, and savedTimestamp is stored in epoch milliseconds.
        override fun bind(statement: SupportSQLiteStatement, entity: RequestPage) {
            statement.bindString(1, entity.key)
            statement.bindLong(2, entity.pageNumber.toLong())
            statement.bindString(3, entity.type)
            statement.bindLong(4, entity.totalCount.toLong())
            val filters = FilterCodec.encode(entity.filters)
            if (filters == null) statement.bindNull(5) else statement.bindBlob(5, filters)
            statement.bindString(6, entity.id)
            statement.bindLong(7, entity.savedTimestamp.toEpochMilli())
        }
    }

    private val __insertionAdapterOfRequestPageOrder = object : EntityInsertionAdapter<RequestPageOrder>(__db) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `RequestPageOrder` (`requestPageId`,`resultId`,`order`,`type`) VALUES (?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: RequestPageOrder) {
            statement.bindString(1, entity.requestPageId)
            statement.bindLong(2, entity.resultId)
            statement.bindLong(3, entity.order.toLong())
            // A null type is stored as SQL NULL.
            if (entity.type == null) statement.bindNull(4) else statement.bindString(4, entity.type)
        }
    }

    private val __preparedStmtOfDeleteRequestPage = object : SharedSQLiteStatement(__db) {
        override fun createQuery(): String = "DELETE FROM RequestPage WHERE id = ?"
    }

    private val __preparedStmtOfDeleteRequestPages = object : SharedSQLiteStatement(__db) {
        override fun createQuery(): String = "DELETE FROM RequestPage WHERE type = ? AND `key` = ?"
    }

    private val __preparedStmtOfClearRequestPagesByName = object : SharedSQLiteStatement(__db) {
        override fun createQuery(): String = "DELETE FROM RequestPage WHERE type = ?"
    }

    private val __preparedStmtOfDeleteBefore = object : SharedSQLiteStatement(__db) {
        override fun createQuery(): String = "DELETE FROM RequestPage WHERE type = ? AND savedTimestamp < ?"
    }

    override suspend fun insertRequestPage(page: RequestPage) {
        CoroutinesRoom.execute(__db, true, Callable {
            __db.beginTransaction()
            try {
                __insertionAdapterOfRequestPage.insert(page)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        })
    }

    override suspend fun insertRequestPageOrders(orders: List<RequestPageOrder>) {
        CoroutinesRoom.execute(__db, true, Callable {
            __db.beginTransaction()
            try {
                __insertionAdapterOfRequestPageOrder.insert(orders)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        })
    }

    /**
     * The result is the page whose id matches, or null. Columns are looked up by name, so the
     * order of SELECT * does not matter, but a missing column makes getColumnIndexOrThrow throw.
     */
    override suspend fun getRequestPage(id: String): RequestPage? {
        val _statement = RoomSQLiteQuery.acquire("SELECT * FROM RequestPage WHERE id = ?", 1)
        _statement.bindString(1, id)
        return CoroutinesRoom.execute(__db, false, CancellationSignal(), Callable {
            val _cursor = query(__db, _statement, false, null)
            try {
                if (_cursor.moveToFirst()) {
                    // The filters index is looked up once because it is used twice, for the null
                    // check and for the blob read.
                    val filtersIndex = getColumnIndexOrThrow(_cursor, "filters")
                    RequestPage(
                        key = _cursor.getString(getColumnIndexOrThrow(_cursor, "key")),
                        pageNumber = _cursor.getInt(getColumnIndexOrThrow(_cursor, "pageNumber")),
                        type = _cursor.getString(getColumnIndexOrThrow(_cursor, "type")),
                        totalCount = _cursor.getInt(getColumnIndexOrThrow(_cursor, "totalCount")),
                        filters = FilterCodec.decode(if (_cursor.isNull(filtersIndex)) null else _cursor.getBlob(filtersIndex)),
                        id = _cursor.getString(getColumnIndexOrThrow(_cursor, "id")),
                        savedTimestamp = Instant.ofEpochMilli(_cursor.getLong(getColumnIndexOrThrow(_cursor, "savedTimestamp"))),
                    )
                } else {
                    null
                }
            } finally {
                // This statement is released after a single use, so every call acquires a new one.
                _cursor.close()
                _statement.release()
            }
        })
    }

    /**
     * executeDelete binds its string arguments to parameters 1, 2 and so on, in order.
     */
    override suspend fun deleteRequestPage(id: String) = executeDelete(__preparedStmtOfDeleteRequestPage, id)

    /**
     * name goes to type and cacheKey goes to key, in that order.
     */
    override suspend fun deleteRequestPages(name: String, cacheKey: String) =
        executeDelete(__preparedStmtOfDeleteRequestPages, name, cacheKey)

    /**
     * This is written out in full rather than through executeDelete, which binds only strings,
     * because the second parameter is a Long.
     */
    override suspend fun deleteBefore(type: String, before: Instant) {
        CoroutinesRoom.execute(__db, true, Callable {
            val _stmt = __preparedStmtOfDeleteBefore.acquire()
            _stmt.bindString(1, type)
            // savedTimestamp is stored as epoch milliseconds.
            _stmt.bindLong(2, before.toEpochMilli())
            __db.beginTransaction()
            try {
                _stmt.executeUpdateDelete()
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
                // The shared statement is released after endTransaction in the same finally block,
                // whether or not the delete succeeded.
                __preparedStmtOfDeleteBefore.release(_stmt)
            }
        })
    }

    override suspend fun clearRequestPagesByName(name: String) =
        executeDelete(__preparedStmtOfClearRequestPagesByName, name)

    /**
     * The row count that executeUpdateDelete returns is discarded, so callers cannot tell whether
     * any page was removed.
     */
    private suspend fun executeDelete(statement: SharedSQLiteStatement, vararg args: String) {
        CoroutinesRoom.execute(__db, true, Callable {
            val _stmt = statement.acquire()
            args.forEachIndexed { index, arg -> _stmt.bindString(index + 1, arg) }
            __db.beginTransaction()
            try {
                _stmt.executeUpdateDelete()
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
                statement.release(_stmt)
            }
        })
    }
}
