package app.home.work

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

// Passes on only the upstream values greater than zero.
class PositiveIntFlow2(private val upstream: StateFlow<Int>) : Flow<Int> {
    /**
     * Zero and negatives are dropped; collecting a StateFlow never completes on its own.
     */
    override suspend fun collect(collector: FlowCollector<Int>): Unit = upstream.collect { x: Int ->
        if (x > 0) {
            collector.emit(x)
        }
    }

}
