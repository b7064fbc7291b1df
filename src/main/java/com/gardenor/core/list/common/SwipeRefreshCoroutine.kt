/*
 * Swipe-to-refresh simply asks the view model to force a refresh.
 */
package com.gardenor.core.list.common

suspend fun SwipeRefreshCoroutine(viewModel: ListViewModel<*>) {
  viewModel.forceRefresh()
}
