/*
 * Trace callback that sets From_Cache to Yes or No from the constructor flag.
 */
package app.recipe

import com.google.firebase.perf.metrics.Trace

internal class StopTraceAttributes(private val fromCache: Boolean) : (Trace) -> Unit {
    override fun invoke(trace: Trace) {
        trace.putAttribute("From_Cache", if (fromCache) "Yes" else "No")
    }
}
