/*
 * Delete action for a single key: it removes the stored request page for the fixed trends request
 * key.
 */
package app.trends

import app.db.dao.RequestDao
import com.gardenor.food.store.FixedDataRequestKey

class TrendsRequestSaver(
    private val requestDao: RequestDao,
    private val requestKey: FixedDataRequestKey,
) : suspend (Unit) -> Unit {

    override suspend fun invoke(key: Unit) {
        requestDao.clearRequestPage(requestKey)
    }
}
