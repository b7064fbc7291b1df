/*
 * Waits 500 ms before searching typed queries, while picked suggestions search immediately.
 */
package search

import com.gardenor.food.search.results.SearchResultsListViewModel
import kotlinx.coroutines.delay

suspend fun SearchResultsListViewModel.onSearchQueryChanged(newQuery: String, fromSuggestion: Boolean) {
    if (!fromSuggestion) {
        delay(500L)
    }
    performSearch(newQuery, fromSuggestion)
}
