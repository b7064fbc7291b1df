/*
 * Passes on only the true values of the upstream flow in their order and drops every false.
 */
package app.util.collections

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TrueFilteringFlow(private val upstream: Flow<Boolean>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        return upstream.collect { value -> if (value) collector.emit(value) }
    }
}
