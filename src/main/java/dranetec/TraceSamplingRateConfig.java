/*
 * Supplies, through R and V, the two fixed keys for the trace sampling rate setting.
 */
package dranetec;

public final class TraceSamplingRateConfig extends android.support.v4.media.a_2 {
    public static TraceSamplingRateConfig instance;

    @Override
    public final String R() {
        return "com.google.firebase.perf.TraceSamplingRate";
    }

    @Override
    public final String V() {
        return "fpr_vc_trace_sampling_rate";
    }
}
