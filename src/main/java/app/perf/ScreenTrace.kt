package app.perf

import com.google.firebase.FirebaseApp
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.application.AppStateMonitor
import com.google.firebase.perf.metrics.Trace
import com.google.firebase.perf.session.gauges.GaugeManager
import com.google.firebase.perf.transport.TransportManager
import com.google.firebase.perf.util.Clock
import logcat.LogPriority
import logcat.logcat

enum class ScreenTrace(private val traceName: String? = null, val warnIfStarted: Boolean = false) {
	APP_START(warnIfStarted = true),
	HOME("HOME_PAGE"),
	RECIPE("RECIPE_PAGE");

	/**
	 * Volatile, so a trace set by start on one thread is seen by stop on another.
	 */
	@Volatile var trace: Trace? = null

	fun start(startOps: (Trace) -> Unit = NoOpTraceStartCallback.instance): Trace {
		// Only a trace that warns on a second start is reused; the others are replaced by a new one
		val existing = trace
		if (warnIfStarted && existing != null) {
			logcat(LogPriority.WARN) { "Trace ${this.name} has already been started" }
			startOps(existing)
			return existing
		}

		// Looks up the performance component before the trace is created
		FirebaseApp.getInstance().get(FirebasePerformance::class.java)
		// With no traceName the constant's own name is used, so APP_START records as "APP_START".
		return Trace(traceName ?: this.name, TransportManager.getInstance(), Clock(), AppStateMonitor.getInstance(), GaugeManager.getInstance()).also {
			trace = it
			it.start()
			startOps(it)
		}
	}

	fun startTrace(startOps: Trace.() -> Unit): Trace = start(startOps)

	fun stopTrace(stopOps: Trace.() -> Unit) = stop(stopOps)

	fun stop(stopOps: (Trace) -> Unit = NoOpTraceStopCallback.instance) {
		// stopOps runs before the trace stops. The field is cleared even when no trace was
		// started.
		trace?.let {
			stopOps(it)
			it.stop()
		}
		trace = null
	}
}
