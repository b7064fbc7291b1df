/*
 * Combines boolean flows into one boolean flow that is true only while the latest value from every
 * source is true.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package flowutil

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.combineInternal

class AllTrueFlow(private val flows: Array<Flow<Boolean>>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<@ParameterName(name = "value") Boolean>) {
        // The file-level suppression allows calling the library's internal combine helper.
        collector.combineInternal(flows, { arrayOfNulls<Boolean>(flows.size) }) {
            emit(it.all { f -> f })
        }
    }
}
