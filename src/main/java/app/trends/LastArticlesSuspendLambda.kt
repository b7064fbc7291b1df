/*
 * Clears the request pages stored under the fixed name lastArticles.
 */
package app.trends

import app.db.dao.RequestDao

class LastArticlesSuspendLambda(private val requestDao: RequestDao) : suspend () -> Unit {
    override suspend fun invoke() {
        requestDao.clearRequestPagesByName("lastArticles")
    }
}
