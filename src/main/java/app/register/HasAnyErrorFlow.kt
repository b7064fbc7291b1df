package app.register

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combineTransform

// Emits true when any of the combined error codes is non-zero.
class HasAnyErrorFlow(private val flows: Array<Flow<Int>>) :
    Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        val flows = this.flows
        // Nothing is emitted until every source has produced a value. Each later change re-checks
        // all latest codes.
        combineTransform<Int, Boolean>(*flows) { array ->
            var z = false
            for (i in array) {
                if (i != 0) {
                    z = true
                    break
                }
            }
            emit(z)
        }.collect(collector)
    }
}
