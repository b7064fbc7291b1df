/*
 * Combines boolean flows into one boolean flow by applying anyTrue to the latest values.
 * anyTrueStateFlow in this package wraps it as a StateFlow.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package flowutil

import app.util.collections.anyTrue
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.combineInternal

internal class AnyTrueCombinedFlow(
    private val flows: Array<out Flow<Boolean>>
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        collector.combineInternal(
            flows = flows,
            arrayFactory = { arrayOfNulls<Boolean>(flows.size) }
        ) { array ->
            @Suppress("UNCHECKED_CAST")
            collector.emit((array as Array<Boolean>).anyTrue())
        }
    }
}
