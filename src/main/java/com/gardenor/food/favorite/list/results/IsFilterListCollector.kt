/*
 * Maps each ResultsMode to a Boolean for the wrapped collector, emitting true for FILTER_LIST and
 * false for any other mode.
 */
package com.gardenor.food.favorite.list.results

import kotlinx.coroutines.flow.FlowCollector

class IsFilterListCollector(private val collector: FlowCollector<Boolean>):  FlowCollector<FavoriteResultsListViewModel.ResultsMode> {
    override suspend fun emit(value: FavoriteResultsListViewModel.ResultsMode) {
        collector.emit(value == FavoriteResultsListViewModel.ResultsMode.FILTER_LIST)
    }
}
