/*
 * Turns an observable map of placements into a flow of lists. Collecting wraps the downstream
 * collector in AdListCollector, so each map the source emits is filtered with LoadedStateFilter,
 * mapped with AdKeyMapper and passed on as one list.
 */
package app.recipe

import com.gardenor.food.ads.AdManager.Placement
import com.gardenor.food.recipe.full.AdKeyMapper
import com.gardenor.food.recipe.full.LoadedStateFilter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A Flow that turns each emitted map into the list of its filtered and mapped entries.
 */
internal class AdListFlow(private val flow: ObservableMap<Placement>) : Flow<List<Placement>> {
    override suspend fun collect(collector: FlowCollector<List<Placement>>) {
        flow.collect(AdListCollector(collector))
    }

    private class AdListCollector(
        private val collector: FlowCollector<List<Placement>>
    ) : FlowCollector<Map<AdKey, Placement>> {
        override suspend fun emit(value: Map<AdKey, Placement>) {
            // Entries keep the map's iteration order, and an empty map or one the filter fully
            // rejects still emits an empty list.
            collector.emit(
                value
                    .asSequence()
                    .filter(LoadedStateFilter)
                    .map(AdKeyMapper)
                    .toList()
            )
        }
    }
}
