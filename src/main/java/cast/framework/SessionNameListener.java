/*
 * On a successful Bundle result, stores the playback session name on the AnalyticsSession, logs it
 * and, when a MediaSessionHandler is attached, copies the name there and calls update.
 */
package cast.framework;

import android.os.Bundle;

import com.google.android.gms.tasks.OnSuccessListener;

import media.MediaSessionHandler;

public final class SessionNameListener implements OnSuccessListener {
    public final AnalyticsSession session;

    public SessionNameListener(AnalyticsSession analyticsSession) {
        this.session = analyticsSession;
    }

    @Override
    public final void onSuccess(Object o) {
        Bundle bundle2 = (Bundle) o;
        AnalyticsSession analyticsSession = this.session;
        // Bundle.getString returns null for a missing key, so the stored and forwarded name can be
        // null.
        String string = bundle2.getString("com.google.android.gms.cast.CLIENT_INFO_PLAYBACK_SESSION_NAME");
        analyticsSession.playbackSessionName = string;
        AnalyticsSession.LOGGER.debug("playback session is updated to name: %s", new Object[]{string});
        MediaSessionHandler handler = analyticsSession.mediaSessionHandler;
        if (handler != null) {
            handler.sessionName = analyticsSession.playbackSessionName;
            handler.update();
        }
    }
}
