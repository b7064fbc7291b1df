/*
 * Turns a profile-state flow into a flow of profiles by wrapping each collector, so every state
 * becomes its profile on success and null while loading or after an error.
 */
package app.profile2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MappedProfileFlow(private val source: ProfileStateFlow) : Flow<AppProfile2?> {
    override suspend fun collect(collector: FlowCollector<AppProfile2?>) =
        source.collect(ProfileFlowCollector(collector))

    class ProfileFlowCollector(private val collector: FlowCollector<AppProfile2?>) :
        FlowCollector<AppProfileState> {
        override suspend fun emit(value: AppProfileState) {
            collector.emit(value.getProfile<AppProfile2>())
        }
    }
}
