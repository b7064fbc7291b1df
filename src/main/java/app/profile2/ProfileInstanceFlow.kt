/*
 * Narrows an untyped state flow to its AppProfileState values by handing the source a wrapping
 * collector that forwards matching values to the real one.
 */
package app.profile2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

class ProfileInstanceFlow(private val source: StateFlow<Any?>) : Flow<AppProfileState> {
    override suspend fun collect(collector: FlowCollector<AppProfileState>) =
        source.collect(InstanceFlowCollector(collector))

    class InstanceFlowCollector(private val collector: FlowCollector<AppProfileState>) :
        FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            // Any other value, null included, is dropped, so a collector may see nothing until a
            // state is published; a state flow never completes on its own.
            if (value is AppProfileState) {
                collector.emit(value)
            }
        }
    }
}
