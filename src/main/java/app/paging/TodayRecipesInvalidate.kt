package app.paging

import data.SearchCacheRepository

internal class TodayRecipesInvalidate(
    private val repository: SearchCacheRepository
) {
    suspend operator fun invoke() {
        // Takes no key; what gets invalidated is chosen by the "today" query alone.
        repository.invalidate(whereQuery = "today")
    }
}
