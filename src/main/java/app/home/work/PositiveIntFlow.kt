/*
 * Re-emits values from the upstream state only when they are above zero; zero and negatives are
 * skipped.
 */
package app.home.work

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

class PositiveIntFlow(val upstream: StateFlow<Int>) : Flow<Int> {
	override suspend fun collect(collector: FlowCollector<Int>) {
		upstream.collect {
			if (it > 0) {
				collector.emit(it)
			}
		}
	}
}
