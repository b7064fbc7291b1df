// Stand-in for ExoPlayer's cast extension (com.google.android.exoplayer2.ext.cast.CastPlayer, artifact
// extension-cast), which no reachable registry serves. Only what the app calls: it follows the cast
// framework's sessions and hands the media item to the current session's RemoteMediaClient.
package com.google.android.exoplayer2.ext.cast;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

/**
 * Relays session start and resume to the listener as available, and end and suspend as
 * unavailable. setMediaItem loads at once only when a session's RemoteMediaClient exists and the
 * item has a local configuration, so an item set earlier is not loaded when a session later
 * starts. playWhenReady becomes the load's autoplay flag, and release unregisters the session
 * listener.
 */
public final class CastPlayer {
    private final CastContext castContext;
    @Nullable private SessionAvailabilityListener sessionAvailabilityListener;
    @Nullable private MediaItem mediaItem;
    private boolean playWhenReady;

    private final SessionManagerListener<CastSession> sessionListener = new SessionManagerListener<CastSession>() {
        @Override public void onSessionStarted(CastSession session, String sessionId) { onAvailable(); }
        @Override public void onSessionResumed(CastSession session, boolean wasSuspended) { onAvailable(); }
        @Override public void onSessionEnded(CastSession session, int error) { onUnavailable(); }
        @Override public void onSessionSuspended(CastSession session, int reason) { onUnavailable(); }
        @Override public void onSessionStarting(CastSession session) { }
        @Override public void onSessionStartFailed(CastSession session, int error) { }
        @Override public void onSessionEnding(CastSession session) { }
        @Override public void onSessionResuming(CastSession session, String sessionId) { }
        @Override public void onSessionResumeFailed(CastSession session, int error) { }
    };

    public CastPlayer(CastContext castContext) {
        this.castContext = castContext;
        castContext.getSessionManager().addSessionManagerListener(sessionListener, CastSession.class);
    }

    public void setSessionAvailabilityListener(@Nullable SessionAvailabilityListener listener) {
        sessionAvailabilityListener = listener;
    }

    public boolean isCastSessionAvailable() {
        return remoteMediaClient() != null;
    }

    public void setMediaItem(MediaItem mediaItem) {
        this.mediaItem = mediaItem;
        load();
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        RemoteMediaClient client = remoteMediaClient();
        if (client != null) {
            if (playWhenReady) client.play(); else client.pause();
        }
    }

    public void release() {
        castContext.getSessionManager().removeSessionManagerListener(sessionListener, CastSession.class);
    }

    private void onAvailable() {
        if (sessionAvailabilityListener != null) sessionAvailabilityListener.onCastSessionAvailable();
    }

    private void onUnavailable() {
        if (sessionAvailabilityListener != null) sessionAvailabilityListener.onCastSessionUnavailable();
    }

    private void load() {
        RemoteMediaClient client = remoteMediaClient();
        if (client == null || mediaItem == null || mediaItem.localConfiguration == null) return;
        MediaInfo info = new MediaInfo.Builder(mediaItem.localConfiguration.uri.toString())
                .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                .setContentType(mediaItem.localConfiguration.mimeType)
                .build();
        client.load(new MediaLoadRequestData.Builder().setMediaInfo(info).setAutoplay(playWhenReady).build());
    }

    @Nullable
    private RemoteMediaClient remoteMediaClient() {
        CastSession session = castContext.getSessionManager().getCurrentCastSession();
        return session == null ? null : session.getRemoteMediaClient();
    }
}
