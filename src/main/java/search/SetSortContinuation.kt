/*
 * Reloads results after a sort change, passing true to loadResults.
 */
package search

import com.gardenor.food.search.results.SearchResultsListViewModel

suspend fun SearchResultsListViewModel.setSort() {
    loadResults(true)
}
