/*
 * Public counterpart of AnyTrueCombinedFlow that combines boolean flows and emits anyTrue applied
 * to their latest values.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package flowutil

import app.util.collections.anyTrue
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.combineInternal

class AnyTrueFlow(private val flows: Array<Flow<Boolean>>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<@ParameterName(name = "value") Boolean>) {
        collector.combineInternal(flows, { arrayOfNulls<Boolean>(flows.size) }) {
            @Suppress("UNCHECKED_CAST")
            emit((it as Array<Boolean>).anyTrue())
        }
    }
}
