package app.db

/**
 * Link between a page part and call-to-action tag.
 */
data class PagePartCtaTagCrossRef(val pagePartId: Long, val tagId: Long)
