package app.db

/**
 * Link between a tag and article.
 */
data class TagArticleCrossRef(val tagId: Long, val articleId: Long)
