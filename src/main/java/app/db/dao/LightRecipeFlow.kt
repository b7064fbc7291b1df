package app.db.dao

import app.db.DBLightRecipe
import com.gardenor.food.model.LightRecipe
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each row of the upstream flow to its light recipe, or null when there is no row.
 */
class LightRecipeFlow : Flow<LightRecipe?> {
    class Collector : FlowCollector<DBLightRecipe?> {
        constructor(downstream: FlowCollector<LightRecipe?>) {
            this.downstream = downstream
        }

        private val downstream: FlowCollector<LightRecipe?>

        override suspend fun emit(output: DBLightRecipe?) {
            // A missing row is emitted as null instead of being skipped, so downstream sees when
            // the row disappears.
            downstream.emit(value = output?.toRecipe())
        }

    }

    constructor(upstream: Flow<DBLightRecipe?>) : super() {
        this.upstream = upstream
    }

    private val upstream: Flow<DBLightRecipe?>

    override suspend fun collect(collector: FlowCollector<LightRecipe?>) {
        // Every collection builds its own Collector around the given downstream.
        upstream.collect(collector = Collector(downstream = collector))
    }
}
