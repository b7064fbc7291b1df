/*
 * Supplies two fixed keys for the background trace event count setting: R returns a Firebase
 * Performance name and V a shorter key.
 */
package dranetec;

public final class TraceEventCountBackgroundConfig extends android.support.v4.media.a_2 {
    public static TraceEventCountBackgroundConfig instance;

    @Override
    public final String R() {
        return "com.google.firebase.perf.TraceEventCountBackground";
    }

    @Override
    public final String V() {
        return "fpr_rl_trace_event_count_bg";
    }
}
