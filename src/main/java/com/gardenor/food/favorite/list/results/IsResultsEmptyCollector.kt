/*
 * Turns each FavoritesState into an emptiness flag: Empty gives true, and Recipes gives true only
 * when its item list is empty.
 */
package com.gardenor.food.favorite.list.results

import app.favorite.FavoritesState
import kotlinx.coroutines.flow.FlowCollector

class IsResultsEmptyCollector(private val collector: FlowCollector<Boolean>): FlowCollector<FavoritesState> {
    override suspend fun emit(value: FavoritesState) {
        collector.emit(
            when(value) {
                is FavoritesState.Recipes -> value.items.isEmpty()
                is FavoritesState.Empty ->   true
            }
        )
    }
}
