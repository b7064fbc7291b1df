package app.perf

import com.google.android.gms.internal.ads.x22
import com.google.firebase.perf.metrics.Trace
import com.google.firebase.perf.session.gauges.GaugeManager
import config.ConfigComponent
import logging.LogLevel
import logging.Logger2
import logtag.outerClassSimpleName
import dranetec.DraneTec
import app.util3.ComponentRegistry
import timing.TimerFactory

enum class ScreenTrace(private val traceName: String? = null, val warnIfStarted: Boolean = false) {
	APP_START(warnIfStarted = true),
	HOME("HOME_PAGE"),
	RECIPE("RECIPE_PAGE");

	/**
	 * Volatile, so a trace set by start on one thread is seen by stop on another.
	 */
	@Volatile private var trace: Trace? = null

	fun start(startOps: (Trace) -> Unit = NoOpTraceStartCallback.instance): Trace {
		// Only a trace that warns on a second start is reused; the others are replaced by a new one
		val existing = trace
		if (warnIfStarted && existing != null) {
			val logger = Logger2.instance
			if (logger.isLoggable(LogLevel.WARN)) {
				logger.log(LogLevel.WARN, outerClassSimpleName(this), "Trace ${this.name} has already been started")
			}
			startOps(existing)
			return existing
		}

		// Looks up the performance component before the trace is created
		ComponentRegistry.getDefault().get(ConfigComponent::class.java)
		// With no traceName the constant's own name is used, so APP_START records as "APP_START".
		return Trace(traceName ?: this.name, DraneTec.instance, x22(), TimerFactory.create(), GaugeManager.getInstance()).also {
			trace = it
			it.start()
			startOps(it)
		}
	}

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
