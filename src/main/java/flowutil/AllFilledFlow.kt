/*
 * Combines nullable string flows into one boolean flow that is true only while the latest string
 * from every source has text.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package flowutil

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.combineInternal

class AllFilledFlow(private val flows: Array<Flow<String?>>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<@ParameterName(name = "value") Boolean>) {
        collector.combineInternal(flows, { arrayOfNulls<String>(flows.size) }) {
            // Null, empty or whitespace-only strings count as unfilled, so latest values ["a", "
            // "] emit false.
            emit(it.all { s -> !s.isNullOrBlank() })
        }
    }
}
