package search

import androidx.activity.result.ActivityResultCallback
import app.util2.ViewModelScopes
import com.gardenor.food.search.results.SearchResultsFragment
import kotlinx.coroutines.launch

class FiltersResultCallback(val fragment: SearchResultsFragment) :
    ActivityResultCallback<Map<String, Set<String>>?> {
    /**
     * A null result, or one equal to the current filters, changes nothing and triggers no reload.
     */
    override fun onActivityResult(params: Map<String, Set<String>>?) {
        if (params != null) {
            val parent = fragment.resultsViewModel
            val currentFilters = parent.filters
            if (currentFilters != params) {
                // Filters are replaced in place and refreshed before the view model reloads, so
                // the reload sees the new selection.
                val backingMap = currentFilters.backingMap
                backingMap.clear()
                backingMap.putAll(params)
                currentFilters.refresh()
                parent.refreshFilters()
                parent.onFiltersApplied()
                ViewModelScopes.scopeOf(parent).launch { parent.loadResults(true) }
                return
            }
        }
        return
    }
}
