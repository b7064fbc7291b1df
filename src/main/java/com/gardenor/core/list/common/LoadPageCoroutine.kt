/*
 * Loads one page into the view model and keeps the loading, error and paging flags and the page
 * counter consistent on success and failure. Register and unregister bracket every attempt,
 * because unregister runs in finally.
 */
package com.gardenor.core.list.common

import android.util.Log
import java.util.concurrent.CancellationException

suspend fun LoadPageCoroutine(viewModel: ListViewModel<Any?>, reset: Boolean) {
  viewModel.loadingState.value = true
  val empty: Boolean = viewModel.pagedItems.isEmpty()
  val requests = viewModel.pendingRequests
  val oldCount = requests.get()
  if (reset) {
    // After a reset the first request is page 0.
    requests.set(0)
  }
  // The counter holds the next page index (as in ListViewModel.loadData); it moves on past it.
  val request = requests.getAndIncrement()
  try {
    try {
      viewModel.register()
      val container = viewModel.pagedItems.toList()
      val payload = viewModel.fetchPage(reset, request)
      val newItems = with(viewModel) { payload.page.filterNewItems(reset, container) }
      viewModel.refreshingState.value = true
      viewModel.addItems(newItems, reset)
      viewModel.loadMoreEnabled.value = payload.hasNextPage
      viewModel.errorState.value = null
      viewModel.loadingState.value = false
      viewModel.forceLoading.value = false
      viewModel.onItemsLoaded(newItems, empty, reset, error = false)
    } catch (e: ListCancellationException) {
      throw e
    } catch (e: Exception) {
      // Cancellations are neither logged nor shown as errors, but they still roll back the
      // counter.
      if (e !is CancellationException) {
        Log.w("ListViewModel", "Error while loading page", e)
        viewModel.errorState.value = e
      }
      // Rolls back the counter: a counter of 3 without reset fetched page 3 and left 4, so it
      // drops back to 3; a failed reset restores the saved 3 instead of leaving 1.
      if (reset) requests.set(oldCount) else requests.decrementAndGet()
      viewModel.loadingState.value = false
      viewModel.forceLoading.value = false
      viewModel.onItemsLoaded(null, empty, reset, true)
    }
  } finally {
    viewModel.unregister()
  }
}
