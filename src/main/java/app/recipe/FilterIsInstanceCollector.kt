/*
 * Passes only AdManager.Placement values on to the downstream collector and drops every other
 * value, including null.
 */
package app.recipe

import com.gardenor.food.ads.AdManager
import kotlinx.coroutines.flow.FlowCollector

class FilterIsInstanceCollector<T : Any>(
    private val downstream: FlowCollector<T>
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        if (value is AdManager.Placement) {
            downstream.emit(value as T)
        }
    }
}
