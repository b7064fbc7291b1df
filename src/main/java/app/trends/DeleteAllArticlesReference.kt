/*
 * Source-of-truth deleteAll for the article store, calling deleteAllArticles.
 */
package app.trends

import app.db.dao.ArticleDao

class DeleteAllArticlesReference(private val dao: ArticleDao) : suspend () -> Unit {
    override suspend fun invoke() {
        dao.deleteAllArticles()
    }
}
