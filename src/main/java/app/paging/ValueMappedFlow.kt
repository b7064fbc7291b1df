/*
 * Maps each upstream response to its data and emits that value, so collectors get a flow of
 * nullable data with one item per response and no filtering applied.
 */
package app.paging

import app.store.Response
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ValueMappedFlow(private val upstream: Flow<Response<Any>>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(ValueMappedCollector(collector))
    }

    private class ValueMappedCollector(private val collector: FlowCollector<Any?>) : FlowCollector<Response<Any>> {
        override suspend fun emit(value: Response<Any>) {
            collector.emit(value.data)
        }
    }
}
