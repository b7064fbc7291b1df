/*
 * Trace start callback that does nothing, shared as one instance.
 */
package app.perf

import com.google.firebase.perf.metrics.Trace

class NoOpTraceStartCallback : (Trace) -> Unit {
	override fun invoke(trace: Trace) { }

	companion object {
		val instance = NoOpTraceStartCallback()
	}
}
