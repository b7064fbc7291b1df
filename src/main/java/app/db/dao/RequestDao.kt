package app.db.dao

import androidx.room.Insert
import java.time.Instant
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.db.RequestPage
import app.db.RequestPageOrder
import com.gardenor.food.store.PagedRequestKey
import com.gardenor.food.store.RequestKey

/**
 * The requests whose results the stores keep: one RequestPage row per page of a request, keyed by
 * the request's name, page number and cache key. Deleting a page deletes the cross references that
 * list its results.
 */
abstract class RequestDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertRequestPage(page: RequestPage)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertRequestPageOrders(orders: List<RequestPageOrder>)

    @Query("SELECT * FROM RequestPage WHERE id = :id")
    abstract suspend fun getRequestPage(id: String): RequestPage?

    @Query("DELETE FROM RequestPage WHERE id = :id")
    abstract suspend fun deleteRequestPage(id: String)

    @Query("DELETE FROM RequestPage WHERE type = :name AND `key` = :cacheKey")
    abstract suspend fun deleteRequestPages(name: String, cacheKey: String)

    /**
     * Every page stored under that request name, e.g. all "search" pages whatever their query.
     */
    @Query("DELETE FROM RequestPage WHERE type = :name")
    abstract suspend fun clearRequestPagesByName(name: String)

    /**
     * The pages of that request name saved before the given instant (what the cleaner drops).
     */
    @Query("DELETE FROM RequestPage WHERE type = :type AND savedTimestamp < :before")
    abstract suspend fun deleteBefore(type: String, before: Instant)

    suspend fun getRequestPage(key: RequestKey): RequestPage? = getRequestPage(RequestPage(key).id)

    /**
     * The stored page of that key only.
     */
    suspend fun clearRequestPage(key: RequestKey) = deleteRequestPage(RequestPage(key).id)

    /**
     * All the stored pages of the key's request, whatever their page number.
     */
    suspend fun clearRequestPages(key: RequestKey) = deleteRequestPages(key.name, key.cacheKey)

    /**
     * Whether the page of that key was stored, and when: a page number of a paged key counts.
     */
    suspend fun isStored(key: PagedRequestKey): Boolean = getRequestPage(key) != null
}
