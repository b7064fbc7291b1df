/*
 * Switches the results to browsing one category: it resets the sort to most popular, shows
 * results, empties both filter sets, refreshes the filter UI, and then loads results.
 */
package search

import app.search.SortOption
import com.gardenor.food.model.SearchTermsCategory
import com.gardenor.food.search.results.SearchResultsListViewModel
import com.gardenor.food.search.results.SearchResultsListViewModel.ResultsState
import com.gardenor.food.search.results.SearchResultsListViewModel.Search

suspend fun SearchResultsListViewModel.onCategorySelected(
    category: SearchTermsCategory,
) {
    currentSearch = Search.Category(category)
    sortOption.value = SortOption.MOST_POPULAR
    resultsState.value = ResultsState.RESULTS
    filters.clear()
    quickFilters.clear()
    refreshFilters()
    loadResults(false)
}
