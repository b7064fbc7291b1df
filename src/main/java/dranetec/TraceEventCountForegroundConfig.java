/*
 * Same pattern as the background class, but for the foreground trace event count, with its own
 * pair of keys.
 */
package dranetec;

public final class TraceEventCountForegroundConfig extends android.support.v4.media.a_2 {
    public static TraceEventCountForegroundConfig instance;

    @Override
    public final String R() {
        return "com.google.firebase.perf.TraceEventCountForeground";
    }

    @Override
    public final String V() {
        return "fpr_rl_trace_event_count_fg";
    }
}
