package app.db

/**
 * Link between a page part and article.
 */
data class PagePartArticleCrossRef(val pagePartId: Long, val articleId: Long)
