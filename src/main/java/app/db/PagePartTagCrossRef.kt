package app.db

/**
 * Link between a page part and tag.
 */
data class PagePartTagCrossRef(val pagePartId: Long, val tagId: Long)
