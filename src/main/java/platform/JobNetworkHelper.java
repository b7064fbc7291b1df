/*
 * Static one-call wrappers: one sets the network request a job requires on its JobInfo builder,
 * the other sets whether a StaticLayout builder takes line spacing from fallback fonts.
 */
package platform;

import android.app.job.JobInfo;
import android.net.NetworkRequest;
import android.text.StaticLayout;

public final class JobNetworkHelper {
    public static void applyRequiredNetwork(JobInfo.Builder builder, NetworkRequest networkRequest) {
        builder.setRequiredNetwork(networkRequest);
    }

    public static void applyLineSpacingFromFallbacks(StaticLayout.Builder builder, boolean useFallbacks) {
        builder.setUseLineSpacingFromFallbacks(useFallbacks);
    }
}
