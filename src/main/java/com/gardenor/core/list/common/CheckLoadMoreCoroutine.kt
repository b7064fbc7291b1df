/*
 * Starts the near-end check of LoadMoreCoroutine in the given scope and returns its Job, so
 * callers can cancel it.
 */
package com.gardenor.core.list.common

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.list.base.ListContainer

fun CheckLoadMoreCoroutine(
    scope: CoroutineScope,
    items: List<ListContainer<*>>,
    firstVisible: Int,
    viewModel: ListViewModel<Any?>
): Job {
  return scope.launch {
    LoadMoreCoroutine(firstVisible, viewModel, items)
  }
}
