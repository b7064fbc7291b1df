/*
 * Adds page-by-page loading and a refresh flag to the ad list base view model. loadData launches
 * one child job, stores it in loadJob so clearState can cancel it, and waits for it to finish. The
 * job advances the page counter, fetches a page through fetchPage and filters it against the items
 * already held. It then replaces or extends pagedItems and resets the loading, error and refresh
 * flags. reload starts a load that discards the current list, and the onLoadStart and
 * onLoadFinished hooks bracket each attempt.
 */
package app.filter2

import android.content.Context
import ads.list.BaseAdListViewModel
import androidx.lifecycle.viewModelScope
import com.gardenor.core.list.common.ListCancellationException
import com.gardenor.food.ads.AdManager
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import logcat.LogPriority
import logcat.asLog
import logcat.logcat
import premium.PremiumAdHelper
import java.util.concurrent.CancellationException

abstract class FilterableAdListViewModel<T>(
    context: Context,
    premiumAdHelper: PremiumAdHelper,
    adManager: AdManager
) : BaseAdListViewModel<T>(context, premiumAdHelper, adManager) {
    /**
     * Set by reload when isInitial is true, and cleared when a load ends in anything other than
     * ListCancellationException; startReload and ArticleListLoadingState read it.
     */
    val isRefreshing = MutableStateFlow(false)

    /** Hooks around each page load. */
    protected open fun onLoadStart() = Unit

    protected open fun onLoadFinished() = Unit

    override suspend fun addItems(list: List<T>, replace: Boolean) {
        // A replacing add also clears the native ad requests, as the refresh path in loadData does.
        if (!replace) pagedItems.addAll(list) else {
            nativeRequests.clear()
            pagedItems.assign(list)
        }
    }

    /**
     * Does nothing while resetting is true. coroutineScope plus join make the caller wait until
     * the page is applied or the failure is handled. Both refresh and clearList replace the list,
     * but only clearList drops the existing items before filtering.
     */
    suspend fun loadData(refresh: Boolean, clearList: Boolean) {
        if (!resetting.value) {
            coroutineScope {
                launch {
                    loadingState.value = true
                    val emptyList = pagedItems.isEmpty()
                    // The counter is saved so a failed refresh or clearList load can restore it. A
                    // refresh or clearList load restarts at page 1.
                    val previousPage = pendingRequests.get()
                    if (refresh || clearList) {
                        pendingRequests.set(0)
                    }
                    // Example: a refresh resets the counter from 3 to 0 and then requests page 1;
                    // an append with the counter at 3 requests page 4.
                    val requestedPage = pendingRequests.incrementAndGet()
                    try {
                        onLoadStart()
                        val existingItems = if (clearList) listOf() else pagedItems.value.toList()
                        val pageStatus = fetchPage(refresh, requestedPage)
                        // With clearList the existing list is empty, so the new page is filtered
                        // against nothing held before.
                        val allItems = pageStatus.page.filterNewItems(refresh, existingItems)
                        refreshingState.value = true
                        if (refresh || clearList) {
                            nativeRequests.clear()
                            pagedItems.assign(allItems)
                        } else {
                            pagedItems.addAll(allItems)
                        }
                        loadMoreEnabled.value = pageStatus.hasNextPage
                        errorState.value = null
                        loadingState.value = false
                        forceLoading.value = false
                        isRefreshing.value = false
                        onItemsLoaded(allItems, refresh || clearList, pageStatus.hasNextPage, true)
                    } catch (e: Exception) {
                        // ListCancellationException, which clearState uses, propagates without
                        // restoring the counter or clearing flags. Other cancellations are neither
                        // logged nor stored, but they still roll back.
                        if (e is ListCancellationException) throw e //rethrow cancellation
                        if (e !is CancellationException) {
                            logcat(LogPriority.WARN) { "Error while loading page : " + e.asLog() }
                            errorState.value = e
                        }
                        // Rollback example: a failed refresh that started with the counter at 3
                        // sets it back to 3, and a failed append that moved it from 3 to 4
                        // decrements it to 3.
                        if (refresh || clearList) pendingRequests.set(previousPage)
                        else pendingRequests.decrementAndGet()
                        loadingState.value = false
                        forceLoading.value = false
                        isRefreshing.value = false
                    } finally {
                        onLoadFinished()
                    }
                }.also {
                    // Kept so clearState can cancel a load that is still running.
                    loadJob = it
                }.join()
            }
        }
    }

    suspend fun reload(isInitial: Boolean) {
        if (isInitial) isRefreshing.value = true
        // Uses clearList, so the fetch is told it is not a refresh, yet the list is still replaced
        // and the counter restarts at page 1.
        loadData(refresh = false, clearList = true)
    }

    fun startReload() {
        viewModelScope.launch {
            // A request that arrives while a refresh is already flagged is ignored.
            if (isRefreshing.value) return@launch
            forceRefresh()
        }
    }

    override suspend fun loadData(refresh: Boolean) {
        loadData(refresh, false)
    }

    override suspend fun clearState() {
        super.clearState()
        // Cancels with ListCancellationException so the running job's catch rethrows it instead of
        // recording a load error.
        loadJob?.cancel(ListCancellationException())
    }

}
