/*
 * Stores a result's position within a cached page. The page and result ids form the key, so each
 * result has one order per page.
 */
package app.db

import androidx.room.Entity

@Entity(
  primaryKeys = ["requestPageId", "resultId"],
  tableName = "requests_pages_orders",
)
data class RequestPageOrder(
  val requestPageId: String,
  val resultId: Long,
  val order: Int,
  val type: String?
) {
  /**
   * Leaves type null.
   */
  constructor(requestPageId: String, resultId: Long, order: Int) : this(
    requestPageId,
    resultId,
    order,
    null
  )
}
