/*
 * Loads one page of recipes for every FilterType and keeps each page in itemsByFilter, keyed by
 * its filter. init starts the first load at most once, with fromNetwork false, and loadMore
 * repeats the load for every filter with fromNetwork true. Each load runs one child coroutine per
 * filter inside a single coroutineScope. It then reports the result twice, as Compose state for
 * the UI and as the flows the HomeListSection interface exposes. refreshingFlow starts true and is
 * only ever set back to false, when a load finishes.
 */
package com.gardenor.food.home.filter

import androidx.collection.ArrayMap
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.gardenor.food.ads.AdManager
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.home.HomeRecipesListFragment
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.search.SearchParam
import com.gardenor.food.store.SearchKey
import app.home.filteredlists.FilterType
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import logcat.LogPriority
import logcat.asLog
import logcat.logcat
import app.paging.PagedStore

class FilteredListViewModel(
    private val store: PagedStore<SearchKey, LightRecipe>,
    adManager: AdManager
) : ViewModel(),
    HomeRecipesListFragment.HomeListSection {

    override val refreshingFlow = MutableStateFlow(true)
    override val loadingFlow = MutableStateFlow(false)
    override val emptyFlow = MutableStateFlow(false)
    override val errorFlow = MutableStateFlow(false)

    val itemsByFilter = SnapshotStateMap<FilterType, ImmutableList<LightRecipe>>()
    val refreshing = mutableStateOf(false)
    val loading = mutableStateOf(false)
    val failed = mutableStateOf(false)

    /**
     * compareAndSet lets only the first caller launch the load, even when several threads call at
     * once. Later calls do nothing.
     */
    private val initStarted = AtomicBoolean(false)
    override fun init() {
        if (initStarted.compareAndSet(false, true)) {
            viewModelScope.launch {
                fetchFilteredRecipes(false)
            }
        }
    }

    /**
     * loadingFlow stays true for the whole reload and is cleared in finally, even when the reload
     * fails or is cancelled.
     */
    override suspend fun loadMore() {
        loadingFlow.value = true
        try {
            fetchFilteredRecipes(true)
        } finally {
            loadingFlow.value = false
        }
    }

    private suspend fun fetchFilteredRecipes(fromNetwork: Boolean) {
        refreshing.value = true
        try {
            coroutineScope {
                // If any filter's loadPage throws, coroutineScope cancels the other children and
                // rethrows. The catch then runs only once for the whole batch, and filters that
                // finished earlier keep their new lists in the map.
                FilterType.values().forEach { filterType ->
                    launch {
                        val items = store.loadPage(toSearchKey(filterType), fromNetwork).items
                        itemsByFilter[filterType] = items.toImmutableList()
                    }
                }
            }
            // Reached only when every filter loaded, so any earlier failure flag is cleared.
            failed.value = false
            errorFlow.value = false
        } catch (e: Exception) {
            // Cancellation is rethrown so that a cancelled viewModelScope is not reported as a
            // failure, and finally still clears refreshing.
            if (e is CancellationException) throw e
            logcat(LogPriority.WARN) {
                val message = "Unable to load filtered recipes"
                if (message.isNotBlank()) "$message : ${e.asLog()}" else e.asLog()
            }
            failed.value = true
            errorFlow.value = true
        } finally {
            // Reached on success, failure and cancellation alike, so refreshing is always cleared.
            refreshing.value = false
            refreshingFlow.value = false
        }
    }
    val itemClicks = MutableSharedFlow<ItemInfo.Multiple<AbstractRecipe>>()
    val filterChanges = MutableSharedFlow<FilterType>()
    val recipeClicks = MutableSharedFlow<AbstractRecipe>()

    companion object {
        // Each key starts with a date sort and then adds the filter's own search params. The same
        // filter always produces an equal set of params.
        fun toSearchKey(filterType: FilterType): SearchKey {
            val params = ArrayMap<String, SearchParam>()
            SearchParam.putParam(params, SearchParam.Sort("date"))
            SearchParam.putAllParams(params, *filterType.searchParams)
            return SearchKey(params, 10, 1)
        }
    }
}
