/*
 * Passes on an upstream flow of responses minus its Response.Loading and Response.Error items, by
 * collecting the upstream through a collector that forwards the rest in order.
 */
package app.paging

import app.store.Response
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FilterNotFlow(private val upstream: Flow<Response<Any>>) : Flow<Response<Any>> {
    override suspend fun collect(collector: FlowCollector<Response<Any>>) {
        upstream.collect(FilterNotCollector(collector))
    }

    private class FilterNotCollector(private val collector: FlowCollector<Response<Any>>) : FlowCollector<Response<Any>> {
        override suspend fun emit(value: Response<Any>) {
            // Dropped items emit nothing downstream, so the collector never sees them.
            if (value !is Response.Loading && value !is Response.Error) {
                collector.emit(value)
            }
        }
    }
}
