/*
 * Passes on only FavoritesState.Recipes values to the wrapped collector and drops every other
 * value, including null.
 */
package com.gardenor.food.favorite.list.results

import app.favorite.FavoritesState
import kotlinx.coroutines.flow.FlowCollector

class FilterIsInstanceCollector(private val collector: FlowCollector<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value is FavoritesState.Recipes) collector.emit(value)
    }

}
