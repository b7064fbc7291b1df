/*
 * Wraps a flow so each collection routes its values through FilterIsInstanceCollector, leaving
 * only FavoritesState.Recipes values downstream.
 */
package com.gardenor.food.favorite.list.results

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FilterIsInstanceFlow(private val flow: Flow<Any?>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        return flow.collect(FilterIsInstanceCollector(collector))
    }
}
