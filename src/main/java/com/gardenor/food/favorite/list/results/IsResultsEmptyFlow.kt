/*
 * Derives an is-empty Boolean flow from the favorites state through IsResultsEmptyCollector; like
 * its source StateFlow, collection never completes by itself.
 */
package com.gardenor.food.favorite.list.results

import app.favorite.FavoritesState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

class IsResultsEmptyFlow(private val flow: StateFlow<FavoritesState>): Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        return flow.collect(
            IsResultsEmptyCollector(
                collector
            )
        )
    }
}
