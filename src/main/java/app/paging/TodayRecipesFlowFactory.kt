package app.paging

import com.gardenor.food.store.TodayRecipesKey
import data.SearchResultFlow
import data.SearchResultRepository

internal class TodayRecipesFlowFactory(private val repository: SearchResultRepository, private val key: TodayRecipesKey) {
    operator fun invoke(details: Unit): SearchResultFlow {
        val cacheKey = key.cacheKey
        // Reads cached results by this key's page, cacheKey and limit; the details argument is
        // ignored.
        val flow = repository.observeSearchResults(key.pageNumber, cacheKey, key.limit)
        return SearchResultFlow(flow)
    }
}
