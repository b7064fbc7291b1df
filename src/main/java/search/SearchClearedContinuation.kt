/*
 * Handles a cancelled search by reloading the results.
 */
package search

import com.gardenor.food.search.results.SearchResultsListViewModel

suspend fun SearchResultsListViewModel.onSearchCanceled() {
    reloadResults()
}
