/*
 * Combines the given Int flows and emits a Boolean whenever any source changes, computed from the
 * latest value of every source. Nothing is emitted until each source has produced at least one
 * value.
 */
package app.register

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combineTransform

// Emits true when any of the combined error codes is non-zero.
class HasAnyErrorFlow(private val flows: Array<Flow<Int>>) :
    Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        combineTransform<Int, Boolean>(*flows) { array ->
            var hasError = false
            for (code in array) {
                if (code != 0) {
                    hasError = true
                    break
                }
            }
            emit(hasError)
        }.collect(collector)
    }
}
