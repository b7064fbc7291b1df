/*
 * Records the order and content type of one item under a tag id.
 */
package app.db

import app.article2.ContentType

data class TagContentOrder(
    val tagId: Long,
    val itemId: Long,
    val order: Int,
    val type: ContentType
)
