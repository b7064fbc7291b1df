/*
 * Wraps a flow of history rows so that each list it emits reaches the downstream collector as a
 * list of light recipes. The conversion happens in the nested Collector, which collect puts around
 * the downstream collector.
 */
package app.db.dao

import app.db.RecipeInHistory
import com.gardenor.food.model.LightRecipe
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps the history rows of the upstream flow to the light recipes they hold, skipping rows without one.
 */
class RecipeHistoryFlow : Flow<List<LightRecipe>> {
    class Collector : FlowCollector<List<RecipeInHistory>> {
        constructor(downstream: FlowCollector<List<LightRecipe>>) {
            this.downstream = downstream
        }

        private val downstream: FlowCollector<List<LightRecipe>>

        /**
         * Rows whose recipe is null are dropped, so three rows with one missing recipe come out as
         * two recipes; an empty list is still emitted, as an empty list.
         */
        override suspend fun emit(output: List<RecipeInHistory>) {
            downstream.emit(
                value = output.mapNotNull {
                    it.recipe?.toRecipe()
                }
            )
        }

    }

    constructor(upstream: Flow<List<RecipeInHistory>>) : super() {
        this.upstream = upstream
    }

    private val upstream: Flow<List<RecipeInHistory>>

    /**
     * Each collection subscribes to upstream again with a fresh Collector.
     */
    override suspend fun collect(collector: FlowCollector<List<LightRecipe>>) {
        upstream.collect(collector = Collector(downstream = collector))
    }
}
