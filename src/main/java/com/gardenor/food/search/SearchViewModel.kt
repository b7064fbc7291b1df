/*
 * Holds the state of a search screen. Values written to queryData reach a collector through a flow
 * that drops repeated values. For a non-blank query, the collector switches the panel to searching
 * and schedules a delayed search on resultsViewModel. Each new search cancels the one before it.
 * cancelSearch undoes all of this and emits the clear events. restoreQuery runs an immediate
 * search from a Bundle, and skipNextQuery stops the collector from scheduling the same query a
 * second time.
 */
package com.gardenor.food.search

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import c.k.a.a.a.o_2
import com.app.core.ads.AdManager
import com.app.core.model.CategoryList
import com.app.core.premium.PremiumAdHelper
import com.app.core.util.emitIn
import com.app.core.util.emitUnit
import com.app.core.util.streamData
import com.app.tracking.recommendation.event.LRecommendationClick
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.model.SearchCategory
import com.gardenor.food.search.results.SearchResultsListViewModel
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEmpty
import kotlinx.coroutines.launch

class SearchViewModel(
        private val adManager: AdManager,
        historyStore: o_2<Unit, List<LightRecipe>>,
        searchCategoriesStore: o_2<Unit, CategoryList<SearchCategory>>,
        private val premiumAdHelper: PremiumAdHelper) : ViewModel() {

    private var hasPendingSearch = false
    private var searchJob: Job? = null
    /**
     * Pairs the query with the job running its search. onSearchQueryChanged replaces it, and
     * cancelSearch cancels it and sets it to null.
     */
    private var currentSearch: Pair<Any, Job>? = null

    /**
     * Set from outside. While it is null, scheduled searches end without searching and
     * cancelSearch skips clearing results.
     */
    var resultsViewModel: SearchResultsListViewModel? = null
    private var lastSearchTime = 0L

    //region Query
    private val skipNextQuery = AtomicBoolean()
    private val queryData = MutableLiveData<String>()
    //endregion

    private val queryFlow: Flow<String?> = queryData.asFlow().distinctUntilChanged()

    // 0: initial panel, 1: searching
    private val panelState = MutableStateFlow(0)
    private val isInitialStateFlow = panelState.map { it == 0 }
    private val isSearchingStateFlow = panelState.map { it == 1 }

    init {
        viewModelScope.launch {
            launch {
                // The skip flag is checked and reset first, so any distinct value, even null, uses
                // up a pending skip. Only a non-blank query that is not skipped starts a search.
                queryFlow.collect { query ->
                    if (!skipNextQuery.compareAndSet(true, false) && !query.isNullOrBlank()) {
                        panelState.value = 1
                        onSearchQueryChanged(query, false)
                    }
                }
            }
        }
    }

    fun cancelSearch() {
        currentSearch?.second?.cancel()
        currentSearch = null

        // This makes hasQuery false. The collector ignores the null because it is blank.
        queryData.value = null
        viewModelScope.launch {
            hideResultsEvents.emit(false)
            clearEvents.emitUnit()

            resultsViewModel?.run {
                items.clear()
                refresh()
            }

            // The panel goes back to its initial state only after the results list is cleared, and
            // before searchClearedEvents fires.
            panelState.value = 0
            searchClearedEvents.emitUnit()
        }
    }

    val isSearching = isSearchingStateFlow.asLiveData()
    /**
     * hasHistory and hasCategories show false when the store stream completes with no value or
     * throws.
     */
    val hasHistory = historyStore.streamData(true)
            .map { it.isNotEmpty() }
            .onEmpty { emit(false) }
            .catch { emit(false) }
            .asLiveData()
    val hasCategories = searchCategoriesStore.streamData(false)
            .map { !it.isEmpty() }
            .onEmpty { emit(false) }
            .catch { emit(false) }
            .asLiveData()

    val isInitial = isInitialStateFlow.asLiveData()
    val showInitial = isInitialStateFlow.asLiveData()
    val hasQuery = queryData.map { !it.isNullOrEmpty() }
    val searchingVisible = isSearchingStateFlow.asLiveData()

    //region Events
    val hideResultsEvents = MutableSharedFlow<Boolean>()
    val clearEvents = MutableSharedFlow<Unit>()
    //endregion

    //region Logging
    val topSearchEvents = MutableSharedFlow<LRecommendationClick>()

    val searchClearedEvents = MutableSharedFlow<Unit>()
    //endregion

    private fun onSearchQueryChanged(query: String, instant: Boolean) {
        currentSearch?.second?.cancel()
        // Works as a debounce. Each query cancels the previous job, so a search runs only after
        // 500 ms with no newer query. For example, "pa" followed by "pas" 200 ms later searches
        // only "pas". Passing instant skips the wait.
        val searchJob = viewModelScope.launch {
            if (!instant) {
                delay(500)
            }
            resultsViewModel?.search(query, instant)
        }
        this.searchJob = searchJob
        currentSearch = query to searchJob
    }

    fun onSearchTop() {
        // Stops any pending or running search before emitting the top-search click event that
        // adManager builds.
        searchJob?.cancel()
        topSearchEvents.emitIn(this, adManager.recommendationClick(AdManager.Placement.SEARCH_TOP))
    }

    fun restoreQuery(args: Bundle?) {
        val query = args?.getString("query")
        if (!query.isNullOrBlank()) {
            panelState.value = 1
            // If the restored query differs from the current value, the assignment below reaches
            // the collector, which would schedule a second, delayed search. The flag makes the
            // collector skip it. An equal value is dropped by distinctUntilChanged, so no skip is
            // needed then.
            skipNextQuery.set(queryData.value != query)
            queryData.value = query
            onSearchQueryChanged(query, true)
        }
    }

    companion object
}
