/*
 * A static wrapper that sets the media duration, in milliseconds, on a PlaybackMetrics builder.
 */
package platform;

import android.media.metrics.PlaybackMetrics;

public final class PlaybackMetricsHelper {
    public static void applyMediaDuration(PlaybackMetrics.Builder builder, long durationMillis) {
        builder.setMediaDurationMillis(durationMillis);
    }
}
