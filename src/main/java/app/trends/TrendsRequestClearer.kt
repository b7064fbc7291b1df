/*
 * Deletes every stored request page named "trends", the same name the store's request key uses.
 */
package app.trends

import app.db.dao.RequestDao

class TrendsRequestClearer(
    private val requestDao: RequestDao,
) : suspend () -> Unit {

    override suspend fun invoke() {
        requestDao.clearRequestPagesByName("trends")
    }
}
