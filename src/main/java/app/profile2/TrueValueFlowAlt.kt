/*
 * Passes on only the true values of a mutable boolean state flow, letting a caller suspend with
 * first() until the flag is set.
 */
package app.profile2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

class TrueValueFlowAlt(private val source: MutableStateFlow<Boolean>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) =
        source.collect(TrueValueCollector(collector))

    class TrueValueCollector(private val collector: FlowCollector<Boolean>) :
        FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            // A false value emits nothing; since a state flow never completes, collection stops
            // only when cancelled or when first() takes a value.
            if (value) {
                collector.emit(value)
            }
        }
    }
}
