/*
 * Clears the stored request page for the fixed key given at construction, whatever Unit it
 * receives.
 */
package app.trends

import app.db.dao.RequestDao
import com.gardenor.food.store.FixedDataRequestKey

class LastArticlesRefreshContinuation(
    private val requestDao: RequestDao,
    private val requestKey: FixedDataRequestKey
) : suspend (Unit) -> Unit {
    override suspend fun invoke(unit: Unit) {
        requestDao.clearRequestPage(requestKey)
    }
}
