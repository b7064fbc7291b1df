/*
 * Flow wrapper that forwards only FavoritesState.Recipes values from its upstream. It silently
 * drops everything else, including Empty and null.
 */
package app.favorite

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FilteredFavoritesFlow(
    private val upstream: Flow<Any?>,
) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(FilteredFavoritesCollector(collector))
    }

    class FilteredFavoritesCollector(
        private val downstream: FlowCollector<Any?>,
    ) : FlowCollector<Any?> {

        override suspend fun emit(value: Any?) {
            // This check is what lets MappedFavoritesFlow cast each value without failing.
            if (value is FavoritesState.Recipes) {
                downstream.emit(value)
            }
        }
    }
}
