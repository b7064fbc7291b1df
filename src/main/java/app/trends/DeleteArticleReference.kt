/*
 * Source-of-truth delete for the article store, removing by id.
 */
package app.trends

import app.db.dao.ArticleDao

class DeleteArticleReference(private val dao: ArticleDao) : suspend (Long) -> Unit {
    override suspend fun invoke(id: Long) {
        dao.deleteArticle(id)
    }
}
