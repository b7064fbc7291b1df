/*
 * Filters an untyped state flow so downstream collectors receive only AppProfileState values, with
 * the type check done per emission inside a wrapping collector.
 */
package app.profile2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

class ProfileStateFlow(private val source: StateFlow<Any?>) : Flow<AppProfileState> {
    override suspend fun collect(collector: FlowCollector<AppProfileState>) =
        source.collect(ProfileFlowCollector(collector))

    class ProfileFlowCollector(private val collector: FlowCollector<AppProfileState>) :
        FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            // Non-matching values, including null, are skipped without emitting; because the
            // source is a state flow, collection ends only through cancellation or an operator
            // such as first().
            if (value is AppProfileState) {
                collector.emit(value)
            }
        }
    }
}
