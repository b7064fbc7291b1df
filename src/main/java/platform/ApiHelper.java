/*
 * Static one-call wrappers: one sets whether a big-picture notification shows its picture when
 * collapsed, the other sets a playback audio underrun count.
 */
package platform;

import android.app.Notification;
import android.media.metrics.PlaybackMetrics;

public final class ApiHelper {
    public static void applyCollapsedBigPicture(Notification.BigPictureStyle bigPictureStyle, boolean show) {
        bigPictureStyle.showBigPictureWhenCollapsed(show);
    }

    public static void applyAudioUnderrunCount(PlaybackMetrics.Builder builder, int count) {
        builder.setAudioUnderrunCount(count);
    }
}
