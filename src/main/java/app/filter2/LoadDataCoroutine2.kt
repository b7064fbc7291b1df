/*
 * Loads one page of a paged list into a view model inside a launched coroutine, and sets the view
 * model's loading, error and load-more flags around the fetch. The page counter pendingRequests
 * picks the page number: it is reset for refresh or replace, incremented before the fetch and
 * rolled back on failure. register runs before the fetch and unregister runs in finally. load
 * stores the launched job as loadJob and suspends until it finishes.
 */
package app.filter2

import com.gardenor.core.list.common.ListCancellationException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import logcat.LogPriority
import logcat.asLog
import logcat.logcat

class LoadDataCoroutine2<T : Any>(
    private val viewModel: PagedListViewModel<T>,
    private val refresh: Boolean,
    private val replace: Boolean
) {

    suspend fun load(scope: CoroutineScope) {
        scope.launch {
            viewModel.loadingState.value = true
            val wasEmpty = viewModel.pagedItems.isEmpty()
            // oldCount is kept so a failed refresh or replace can restore the counter to its value
            // before the reset.
            val oldCount = viewModel.pendingRequests.get()
            if (refresh || replace) viewModel.pendingRequests.set(0)
            // A plain load with the counter at 3 requests page 4, while a refresh or replace from
            // 3 resets to 0 and requests page 1.
            val pageNumber = viewModel.pendingRequests.incrementAndGet()

            try {
                viewModel.register()
                // On replace, the new page is filtered against an empty list, and the whole list
                // is then reassigned.
                val previousPage = if (replace) emptyList() else viewModel.pagedItems.toList()
                val page = viewModel.fetchPage(refresh, pageNumber)
                val pageItems = with(viewModel) { page.page.filterNewItems(refresh, previousPage) }
                viewModel.refreshingState.value = true
                if (refresh || replace) viewModel.pagedItems.assign(pageItems) else viewModel.pagedItems.addAll(pageItems)
                viewModel.loadMoreEnabled.value = page.hasNextPage
                viewModel.errorState.value = null
                viewModel.loadingState.value = false
                viewModel.forceLoading.value = false
                viewModel.isRefreshing.value = false
                viewModel.onPageLoaded(pageItems, wasEmpty, replace, false)
            } catch (ex: ListCancellationException) {
                throw ex
            } catch (ex: Exception) {
                // Cancellation is neither logged nor shown as an error, but still rolls back the
                // counter and clears the loading flags below.
                if (ex !is CancellationException) {
                    logcat(LogPriority.WARN) {
                        "Error while loading page : ${ex.asLog()}"
                    }
                    viewModel.errorState.value = ex
                }
                // Roll the page counter back so the failed page can be requested again
                if (refresh || replace) viewModel.pendingRequests.set(oldCount)
                else viewModel.pendingRequests.decrementAndGet()
                viewModel.loadingState.value = false
                viewModel.forceLoading.value = false
                viewModel.isRefreshing.value = false
                viewModel.onPageLoaded(null, wasEmpty, replace, true)
            } finally {
                viewModel.unregister()
            }
        }.apply {
            // Stores the job before join, so the view model holds it while the caller is
            // suspended.
            viewModel.loadJob = this
        }.join()
    }

}
