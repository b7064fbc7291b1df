/*
 * Asks the request store to clear the pages saved under the name "today".
 */
package app.paging

import app.db.dao.RequestDao

internal class TodayRecipesInvalidate(
    private val repository: RequestDao
) {
    suspend operator fun invoke() {
        repository.clearRequestPagesByName("today")
    }
}
