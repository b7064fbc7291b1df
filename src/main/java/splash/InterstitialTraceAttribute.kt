/*
 * Marks a performance Trace with an attribute saying no interstitial was displayed.
 */
package splash

import com.google.firebase.perf.metrics.Trace

object InterstitialTraceAttribute: (Trace) -> Unit {
    override fun invoke(t: Trace) {
        t.putAttribute("Interstitial_Displayed", "No")
    }
}
