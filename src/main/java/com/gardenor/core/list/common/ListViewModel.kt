/*
 * Pages a list of T into a flow of display rows, with load rows (progress, error, padding) placed
 * after the data. loadData fetches one page through fetchPage and loadPage, drops duplicates
 * unless resetting, and writes the result into pagedItems. It also updates the loading, error and
 * loadMoreEnabled flows, which items combines into rows through buildItems. When canLoadMore is
 * true, init watches lastVisibleIndex and the built rows, and updateVisible requests the next page
 * once the visible end comes near the row count. reset runs clearState to cancel running jobs and
 * return each flow to its start value, and resetting empties the rows in between.
 */
package com.gardenor.core.list.common

import androidx.lifecycle.viewModelScope
import com.enki.Enki750g.R
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import app.list.base.ListContainer
import app.adapters.ObservableList

abstract class ListViewModel<T> : app.list.base.ListViewModel<T>(), RetryListener, FullSpanListViewModel<T> {
    /**
     * updateVisible only considers a load while one of these row types is among the built rows;
     * the same array also supplies the extra full-span types.
     */
    private val loadTriggerViewTypes: IntArray = intArrayOf(R.id.el_error_view_type, R.id.el_progress_view_type, R.id.el_padding_view_type)

    private var initJob: Job? = null
    internal var loadJob: Job? = null
    private var visibleJob: Job? = null

    open fun getLoadTriggerViewTypes(): IntArray {
        return loadTriggerViewTypes
    }

    open fun getNoViewTypes(): IntArray {
        return intArrayOf()
    }

    /** A grid's headers and its load rows (progress, error, padding) take the whole width, as in the Compose grid. */
    override fun getFullSpanViewTypes(): IntArray = getNoViewTypes()

    /**
     * Subclasses that override getLoadTriggerViewTypes change both the load trigger and the
     * full-span rows together.
     */
    override fun getExtraFullSpanViewTypes(): IntArray = getLoadTriggerViewTypes()

    open fun supportsPagingView(): Boolean {
        return true
    }

    protected open fun canLoadMore(): Boolean {
        return false
    }

    /**
     * Read only by updateVisible as a distance from the end of the rows: with 20 rows and 5, a
     * last visible index of 15 or more loads the next page.
     */
    protected open val pageSize: Int = 5

    protected open val showsProgressView: Boolean = true

    protected open val showsErrorView: Boolean = false

    var addPadding: Boolean = true

    /**
     * A retry simply loads the next page again, and loadData clears errorState at the start of
     * that load.
     */
    final override fun onRetry() {
        viewModelScope.launch {
            loadNextPage()
        }
    }

    /**
     * Starts true, so getCanCheckLoadMoreFlow stays false until the first load has finished.
     */
    val loadingState: MutableStateFlow<Boolean> = MutableStateFlow(true)
    internal val refreshingState: MutableStateFlow<Boolean> = MutableStateFlow(false)
    open val refreshingFlow: StateFlow<Boolean> = refreshingState.asStateFlow()
    val forceLoading: MutableStateFlow<Boolean> = MutableStateFlow(false)
    protected val firstVisibleIndex: MutableStateFlow<Int> = MutableStateFlow(-1)
    protected val lastVisibleIndex: MutableStateFlow<Int> = MutableStateFlow(-1)
    /**
     * Holds the index of the next page to fetch: it is set to page + 1 after each successful load
     * and back to 0 by clearState.
     */
    val pendingRequests: AtomicInteger = AtomicInteger(0)
    val loadMoreEnabled: MutableStateFlow<Boolean> = MutableStateFlow(true)
    val pagedItems: ObservableList<T> = ObservableList(mutableListOf())
    open val isEmpty: StateFlow<Boolean> = pagedItems
            .map { it.isEmpty() }
            .stateIn(viewModelScope, SharingStarted.Eagerly, pagedItems.value.isEmpty())
    val errorState: MutableStateFlow<Throwable?> = MutableStateFlow(null)
    val hasErrorState: StateFlow<Boolean> = errorState
            .map { it != null }
            .stateIn(viewModelScope, SharingStarted.Eagerly, errorState.value != null)

    protected val resetting: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /**
     * While resetting is true, the rows are empty whatever the other flows hold.
     */
    override val items: Flow<List<ListContainer<*>>> = combine(
                    errorState,
                    loadingState,
                    loadMoreEnabled,
                    pagedItems,
                    resetting
            ) { error, loading, loadMore, data, resetting ->
                if (resetting) {
                    emptyList()
                } else {
                    buildItems(data, loading, loadMore, error)
                }
            }

    /**
     * A reset replaces the whole list, while a normal load appends to it.
     */
    internal open suspend fun addItems(newItems: List<T>, reset: Boolean) {
        if (reset) {
            pagedItems.assign(newItems)
        } else {
            pagedItems += newItems
        }
    }

    protected open suspend fun loadData(reset: Boolean) {
        // Loads are skipped entirely while a reset is running.
        if (!resetting.value) {
            coroutineScope {
                loadJob = launch {
                    // A reset always fetches page 0; otherwise the counter of pages already loaded
                    // picks the page.
                    val page = if (reset) 0 else pendingRequests.get()
                    loadingState.value = true
                    errorState.value = null
                    try {
                        val status = fetchPage(reset, page)
                        val newItems = status.page.filterNewItems(reset, pagedItems.value)
                        addItems(newItems, reset)
                        pendingRequests.set(page + 1)
                        loadMoreEnabled.value = status.hasNextPage
                        onItemsLoaded(newItems, reset, status.hasNextPage, true)
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Exception) {
                        errorState.value = e
                    } finally {
                        loadingState.value = false
                        refreshingState.value = false
                        forceLoading.value = false
                    }
                }
            }
        }
    }

    suspend fun loadNextPage() {
        loadData(false)
    }

    /**
     * Loads the first page when paging is supported and no refresh is running.
     */
    override suspend fun loadFirstData() {
        if (supportsPagingView() && !refreshingFlow.value) {
            loadNextPage()
        }
    }

    protected abstract suspend fun loadPage(refresh: Boolean, page: Int): List<T>

    internal open suspend fun fetchPage(refresh: Boolean, page: Int): PageStatus<T> {
        val items = loadPage(refresh, page)
        // With 5 items and canLoadMore true, hasNextPage is true; an empty page, or a subclass
        // that cannot load more, ends paging.
        return PageStatus(items, canLoadMore() && items.isNotEmpty())
    }

    /**
     * When replacing, the new page is kept as it is; otherwise items already present by equals are
     * dropped, which checks each new item against the whole previous list.
     */
    internal open fun List<T>.filterNewItems(replace: Boolean, previousData: List<T>): List<T> {
        return when {
            replace -> this
            else -> filter { !previousData.contains(it) }
        }
    }

    protected open fun onItemsLoaded(items: List<T>, replace: Boolean, canLoadMore: Boolean, loaded: Boolean) {}

    open fun init() {
        initJob?.cancel()
        // The previous collector is cancelled first, so calling init again never runs two load
        // checks at once.
        initJob = viewModelScope.launch {
            if (canLoadMore()) {
                combineTransform(
                        getCanCheckLoadMoreFlow(),
                        lastVisibleIndex,
                        items
                ) { hasCheckCondition, lastVisibleIndex, items ->
                    if (hasCheckCondition) {
                        // Pairs are only emitted while no load, error or reset is active and more
                        // pages exist; distinctUntilChanged then stops the same index and rows
                        // from triggering a second load.
                        emit(lastVisibleIndex to items)
                    }
                }.distinctUntilChanged().collect {
                    updateVisible(it.first, it.second)
                }
            }
        }
    }

    protected open fun getCanCheckLoadMoreFlow(): Flow<Boolean> {
        return combine(
                loadingState,
                errorState,
                loadMoreEnabled,
                resetting
        ) { loading, error, loadMore, resetting ->
            !loading && error == null && loadMore && !resetting
        }.distinctUntilChanged()
    }

    final override fun onVisibleRangeChanged(first: Int, last: Int) {
        firstVisibleIndex.value = first
        lastVisibleIndex.value = last
    }

    protected open suspend fun updateVisible(lastVisibleIndex: Int, items: List<ListContainer<*>>) {
        // Returns early while the previous visible job is still active.
        if (visibleJob?.isActive == true) {
            return
        }
        // An index of -1 means no range has been reported yet, or that clearState has reset it.
        if (lastVisibleIndex < 0) {
            return
        }
        // Only continue when at least one shown item has a view type that triggers loading
        if (items.none { getLoadTriggerViewTypes().contains(it.type) }) {
            return
        }
        // coroutineScope waits for the launched child to finish before returning.
        val job = coroutineScope {
            launch {
                // The row count includes extra and footer rows: with 12 rows and pageSize 5, a
                // last visible index of 7 or more triggers a load.
                if (lastVisibleIndex >= items.size - pageSize) {
                    loadNextPage()
                }
            }
        }
        job.join()
        visibleJob = job
    }

    protected open fun buildFooters(
            data: List<T>,
            loading: Boolean,
            loadMore: Boolean,
            error: Throwable?
    ): Sequence<ListContainer<*>> {
        var footers: Sequence<ListContainer<*>> = emptySequence()
        // Progress and error rows only appear once data exists and the subclass allows paging.
        // Progress wins while loading, or while more can load without an error; the error row also
        // needs showsErrorView.
        if (!data.isEmpty() && canLoadMore()) {
            if (showsProgressView && (loading || (loadMore && error == null))) {
                footers = sequenceOf(ListContainer(null, type = R.id.el_progress_view_type))
            } else if (showsErrorView && loadMore && error != null) {
                footers = sequenceOf(ListContainer(error, type = R.id.el_error_view_type))
            }
        }
        // The padding row is added even when there is no data.
        return if (addPadding) footers + ListContainer(null, type = R.id.el_padding_view_type) else footers
    }

    protected open fun getExtraItems(data: List<T>, loading: Boolean, error: Throwable?): Sequence<ListContainer<*>> {
        return emptySequence()
    }

    /**
     * Rows come in a fixed order: the extra items first, then one classic row per data item at its
     * position, then the footers.
     */
    protected open suspend fun buildItems(
            data: List<T>,
            loading: Boolean,
            loadMore: Boolean,
            error: Throwable?
    ): List<ListContainer<*>> = (
            getExtraItems(data, loading, error) +
                    data.asSequence().mapIndexed { position, it ->
                        createContainer(position, R.id.el_classic_view_type, it)
                    } +
                    buildFooters(data, loading, loadMore, error)
            ).toList()

    suspend fun reset() {
        // Setting resetting first empties the rows and blocks loadData and the load check while
        // clearState runs.
        resetting.value = true
        clearState()
        resetting.value = false
    }

    protected open suspend fun clearState() {
        // Running jobs are cancelled before any state is restored, then each flow gets back its
        // construction value, with loadingState set to true again.
        loadJob?.cancel(ListCancellationException())
        visibleJob?.cancel(ListCancellationException())
        loadingState.emit(true)
        refreshingState.emit(false)
        forceLoading.emit(false)
        pagedItems.clear()
        firstVisibleIndex.emit(-1)
        lastVisibleIndex.emit(-1)
        pendingRequests.set(0)
        loadMoreEnabled.emit(true)
        errorState.emit(null)
    }

    open suspend fun forceRefresh() {
        // Marks a forced load, then fetches page 0 and replaces the list; loadData's finally block
        // sets forceLoading back to false.
        forceLoading.value = true
        loadData(true)
    }

    /**
     * page holds the fetched items, and hasNextPage becomes loadMoreEnabled after a load.
     */
    data class PageStatus<T>(val page: List<T>, val hasNextPage: Boolean)

    protected companion object
}
