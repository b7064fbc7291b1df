/*
 * Caches one page of a request's results, keyed by the request's cache key.
 */
package app.db

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.gardenor.food.model.FilterDetails
import com.gardenor.food.store.PagedRequestKey
import com.gardenor.food.store.RequestKey
import java.time.Instant

@Entity(tableName = "requests_pages")
data class RequestPage(
  @PrimaryKey val key: String,
  val pageNumber: Int,
  val type: String,
  val totalCount: Int,
  val filters: Map<String, FilterDetails>?,
  val id: String,
  val savedTimestamp: Instant,
) {
  /**
   * Non-paged keys get pageNumber -1. The id joins name, page and cacheKey with "___" and drops
   * empty strings, so a key named "search" on page 2 with cache key "abc" gives
   * "search___2___abc".
   */
  constructor(
    key: RequestKey,
    totalCount: Int = 0,
    filters: Map<String, FilterDetails>? = null,
    savedTimestamp: Instant = Instant.now()
  ) : this(
    key = key.cacheKey,
    pageNumber = (key as? PagedRequestKey)?.pageNumber ?: -1,
    type = key.name,
    totalCount = totalCount,
    filters = filters,
    id = sequenceOf(key.name, (key as? PagedRequestKey)?.pageNumber ?: -1, key.cacheKey)
      .map(Any::toString).filterNot(String::isEmpty).joinToString(separator = "___"),
    savedTimestamp
  )

  companion object
}
