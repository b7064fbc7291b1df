/*
 * Exposes a mutable ResultsMode state as a Boolean flow that is true while the mode is
 * FILTER_LIST; as with any StateFlow, collection never completes by itself.
 */
package com.gardenor.food.favorite.list.results

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

class IsFilterListFlow(private val flow: MutableStateFlow<FavoriteResultsListViewModel.ResultsMode>): Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        return flow.collect(
            IsFilterListCollector(
                collector
            )
        )
    }
}
