/*
 * Turns a flow of responses into a flow of their data values: each collect collects the upstream
 * once and emits one value per response, with no filtering.
 */
package app.paging

import app.store.Response
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MappedFlow(private val upstream: Flow<Response<Any>>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(MappedCollector(collector))
    }

    private class MappedCollector(private val collector: FlowCollector<Any?>) : FlowCollector<Response<Any>> {
        override suspend fun emit(value: Response<Any>) {
            collector.emit(value.data)
        }
    }
}
