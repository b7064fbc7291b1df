/*
 * Filters an upstream response flow so that collectors see every response except Response.Loading
 * and Response.Error ones, in their original order, through a private forwarding collector.
 */
package app.paging

import app.store.Response
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ValueFilterNotFlow(private val upstream: Flow<Response<Any>>) : Flow<Response<Any>> {
    override suspend fun collect(collector: FlowCollector<Response<Any>>) {
        upstream.collect(ValueFilterNotCollector(collector))
    }

    private class ValueFilterNotCollector(private val collector: FlowCollector<Response<Any>>) : FlowCollector<Response<Any>> {
        override suspend fun emit(value: Response<Any>) {
            // A filtered-out item is simply skipped.
            if (value !is Response.Loading && value !is Response.Error) {
                collector.emit(value)
            }
        }
    }
}
