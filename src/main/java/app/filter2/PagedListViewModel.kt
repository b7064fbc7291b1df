/*
 * Implements paged list loading on ListViewModel, with subclasses supplying one page of items
 * through fetchItems. fetchPage wraps those items in a PageStatus whose next-page flag needs both
 * canLoadMore and a non-empty page. loadData runs a single launched job, kept in loadJob for
 * clearState to cancel. The job advances the page counter, applies the filtered page to pagedItems
 * and resets the status flags. Each attempt that succeeds, or that fails with anything but
 * ListCancellationException, is reported through onItemsLoaded, which forwards to the overridable
 * onPageLoaded hook.
 */
package app.filter2

import app.collections4.CollectionsKt
import app.collections4.EmptyList
import app.util2.NullableSerializersKt
import com.gardenor.core.list.common.ListCancellationException
import com.gardenor.core.list.common.ListViewModel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import lazylayout.ResultKt
import logging.LogLevel
import logging.Logger2
import model.StringsKt
import java.util.concurrent.CancellationException

abstract class PagedListViewModel<T> : ListViewModel<T>() {

    /**
     * Cleared whenever a load attempt ends other than by ListCancellationException; nothing in
     * this class sets it to true.
     */
    val isRefreshing = MutableStateFlow(false)

    override suspend fun clearState() {
        super.clearState()
        loadJob?.cancel(ListCancellationException())
    }

    override suspend fun fetchPage(refresh: Boolean, page: Int): PageStatus<T> {
        val items = fetchItems(refresh, page)
        // Example: a page of 20 items with canLoadMore true gives hasNext true, while an empty
        // page stops paging even when canLoadMore is true.
        val hasNext = canLoadMore() && items.isNotEmpty()
        return PageStatus(items, hasNext)
    }

    override suspend fun addItems(list: List<T>, replace: Boolean) {
        if (!replace) pagedItems.addAll(list) else pagedItems.assign(list)
    }

    /**
     * Skipped while resetting is true. The caller waits on the launched job, so the call returns
     * only after the page is applied or the failure is handled.
     */
    suspend fun loadData(refresh: Boolean, clearList: Boolean) {
        if (!resetting.value) {
            coroutineScope {
                launch {
                    loadingState.value = true
                    // Captured before the fetch, so onItemsLoaded learns whether the list was
                    // empty when this attempt began, not after it.
                    val emptyList = pagedItems.isEmpty()
                    // Saved so a failed refresh or clearList load can restore the counter. A refresh or
                    // clearList load restarts at page 1.
                    val previousPage = pendingRequests.get()
                    if (refresh || clearList) {
                        pendingRequests.set(0)
                    }
                    // Example: after a refresh the counter goes from 0 to 1 and page 1 is
                    // requested; an append with the counter at 2 requests page 3.
                    val requestedPage = pendingRequests.incrementAndGet()
                    try {
                        onLoadStart()
                        // With clearList, filterNewItems gets no existing items, so the fresh page
                        // is compared against nothing.
                        val existingItems = if (clearList) EmptyList else CollectionsKt.toList(pagedItems)
                        val pageStatus = fetchPage(refresh, requestedPage)
                        val allItems = pageStatus.page.filterNewItems(refresh, existingItems)
                        refreshingState.value = true
                        if (refresh || clearList) {
                            pagedItems.assign(allItems)
                        } else {
                            pagedItems.addAll(allItems)
                        }
                        loadMoreEnabled.value = pageStatus.hasNextPage
                        errorState.value = null
                        loadingState.value = false
                        forceLoading.value = false
                        isRefreshing.value = false
                        // Passes only refresh, so a clearList load is reported as not a refresh
                        // even though it replaced the list.
                        onItemsLoaded(allItems, emptyList, refresh, false)
                    } catch (e: Exception) {
                        // A ListCancellationException from clearState skips the rollback, the flag
                        // resets and the report.
                        if (e is ListCancellationException) throw e //rethrow cancellation
                        if (e !is CancellationException) {
                            val level = LogLevel.WARN
                            val logger = Logger2.logger
                            // The message is built only when the logger accepts WARN.
                            if (logger.isLoggable(level)) {
                                logger.log(
                                    level,
                                    ResultKt.tagOf(this),
                                    if (!StringsKt.isBlank("Error while loading page")) {
                                        "Error while loading page : " + NullableSerializersKt.describe(e)
                                    } else {
                                        NullableSerializersKt.describe(e)
                                    }
                                )
                            }
                            errorState.value = e
                        }
                        // Rollback example: a failed refresh that started with the counter at 5
                        // restores 5, and a failed append that moved 5 to 6 decrements back to 5.
                        if (refresh || clearList) pendingRequests.set(previousPage)
                        else pendingRequests.decrementAndGet()
                        loadingState.value = false
                        forceLoading.value = false
                        isRefreshing.value = false
                        // A failure reports a null item list with hasError true, so onPageLoaded
                        // can tell an error from an empty page.
                        onItemsLoaded(null, emptyList, refresh, true)
                    } finally {
                        onLoadFinished()
                    }
                }.also {
                    // Kept so clearState can cancel the load while it runs.
                    loadJob = it
                }.join()
            }
        }
    }

    override suspend fun loadData(refresh: Boolean) {
        loadData(refresh, false)
    }

    /**
     * Goes straight to fetchItems, so no PageStatus or next-page check is computed.
     */
    override suspend fun loadPage(refresh: Boolean, page: Int): List<T> {
        return fetchItems(refresh, page)
    }

    /**
     * Load items for the given page.
     * @param refresh is true if we are refreshing
     * @param page the requested page
     * @return the loaded items
     */
    protected abstract suspend fun fetchItems(
        refresh: Boolean,
        page: Int
    ): List<T>

    override fun onItemsLoaded(
        items: List<T>?,
        emptyList: Boolean,
        refresh: Boolean,
        hasError: Boolean
    ) {
        // border is always false on this path; the other values are passed through unchanged.
        onPageLoaded(items, emptyList, border = false, hasError = hasError)
    }

    /**
     * Does nothing by default; subclasses override it to react to each finished page.
     */
    internal open fun onPageLoaded(items: List<T>?, emptyList: Boolean, border: Boolean, hasError: Boolean) =
        Unit
}
