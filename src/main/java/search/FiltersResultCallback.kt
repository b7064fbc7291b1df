/*
 * Receives the search parameters returned from the filters screen. When they differ from the
 * current ones, it replaces the view model's filters, refreshes them, and reloads results in the
 * view model's scope.
 */
package search

import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.viewModelScope
import com.gardenor.food.search.SearchParam
import com.gardenor.food.search.results.SearchResultsFragment
import kotlinx.coroutines.launch

class FiltersResultCallback(val fragment: SearchResultsFragment) :
    ActivityResultCallback<Map<String, SearchParam>?> {
    override fun onActivityResult(params: Map<String, SearchParam>?) {
        if (params != null) {
            val parent = fragment.resultsViewModel
            val currentFilters = parent.filters
            // A null result or an unchanged map is ignored, so leaving the screen without edits
            // triggers no reload.
            if (currentFilters != params) {
                currentFilters.clear()
                currentFilters.putAll(params)
                currentFilters.refresh()
                parent.refreshFilters()
                parent.onFiltersApplied()
                parent.viewModelScope.launch { parent.loadResults(true) }
                return
            }
        }
        return
    }
}
