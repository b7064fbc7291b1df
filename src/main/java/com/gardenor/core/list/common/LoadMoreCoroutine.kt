package com.gardenor.core.list.common

import app.list.base.ListContainer

suspend fun LoadMoreCoroutine(
    firstVisible: Int, viewModel: ListViewModel<Any?>, items: List<ListContainer<*>>
) {
  // Yields -1 when no content rows exist, making the threshold negative, so any position loads.
  val lastContentIndex = items.indexOfLast { it.type in viewModel.getViewTypes() }
  // Loads the next page once the position gets close enough to the last content item
  val threshold = lastContentIndex - viewModel.getPrefetchDistance()
  if (firstVisible >= threshold) {
    viewModel.loadNextPage()
  }
}
