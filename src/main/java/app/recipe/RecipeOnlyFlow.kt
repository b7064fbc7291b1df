/*
 * Wraps a state flow of any type and passes on only the values that are Recipe instances.
 */
package app.recipe

import com.gardenor.food.model.Recipe
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * A Flow that only emits the [Recipe] instances of the given state flow.
 */
internal class RecipeOnlyFlow(private val flow: MutableStateFlow<*>) :
    Flow<Recipe> {
    override suspend fun collect(collector: FlowCollector<Recipe>) {
        flow.collect(RecipeOnlyCollector(collector))
    }

    private class RecipeOnlyCollector(
        private val collector: FlowCollector<Recipe>
    ) : FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            // Null and non-Recipe values are skipped without emitting, so a collector sees nothing
            // until the state holds a Recipe; state-flow conflation can also drop rapid
            // intermediate values.
            if (value is Recipe) {
                collector.emit(value)
            }
        }
    }
}
