/*
 * Clears the stored request page for the constructor's key. The Unit details argument is ignored.
 */
package app.paging

import com.gardenor.food.store.TodayRecipesKey
import app.db.dao.RequestDao

internal class TodayRecipesRefresh(
    private val repository: RequestDao,
    private val key: TodayRecipesKey
) {
    suspend operator fun invoke(details: Unit) {
        repository.clearRequestPage(key)
    }
}
