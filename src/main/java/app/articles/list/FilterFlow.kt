/*
 * Turns a nullable map of filter details into the list of quick filters to show. Each collection
 * of FilterFlow collects the upstream state flow through a private FilterCollector. That collector
 * maps every emitted map to an immutable list and emits the list downstream. Because the upstream
 * is a StateFlow, collection never completes by itself.
 */
package app.articles.list

import com.gardenor.food.article.list.all.QuickFilter
import com.gardenor.food.model.FilterDetails
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

class FilterFlow(private val upstream: MutableStateFlow<Map<String, FilterDetails>?>) :
    Flow<ImmutableList<QuickFilter>> {
    override suspend fun collect(collector: FlowCollector<ImmutableList<QuickFilter>>) {
        upstream.collect(FilterCollector(collector))
    }

    private class FilterCollector(private val downstream: FlowCollector<ImmutableList<QuickFilter>>) :
        FlowCollector<Map<String, FilterDetails>?> {
        override suspend fun emit(value: Map<String, FilterDetails>?) {
            // Null and empty maps both yield an empty list rather than skipping the emission.
            val filters = if (value.isNullOrEmpty()) {
                persistentListOf<QuickFilter>()
            } else {
                // Keeps only the quick filters matching the available filter details
                val predicate = QuickFilterPredicate(value)
                val builder = persistentListOf<QuickFilter>().builder()
                // Walking sortedFilters keeps its order in the output, and the predicate only
                // drops entries.
                for (filter in QuickFilter.sortedFilters) {
                    if (predicate(filter)) {
                        builder.add(filter)
                    }
                }
                builder.build()
            }

            downstream.emit(filters)
        }

    }
}
