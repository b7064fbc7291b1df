/*
 * Runs a Kotlin callback when playback reaches the ended state. Of all the Player.Listener
 * callbacks only onPlaybackStateChanged has a body; the others, including onVolumeChanged and
 * onPlayerError, are empty, so errors and other transitions never reach the callback. The callback
 * is fixed at construction and may be null.
 */
package app.player2;

import com.google.android.exoplayer2.metadata.Metadata;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.video.VideoSize;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;

public final class PlayerEndedListener implements Player.Listener {
    /**
     * Invoked with no arguments each time the state becomes ended; if it is null, nothing runs.
     */
    public final Function0<Unit> onEnded;

    /**
     * This override and the other empty overrides below ignore their events; the class is final,
     * so no subclass can add handling.
     */
    @Override // Player.Listener
    public final void onAudioAttributesChanged(AudioAttributes audioAttributes) {
    }

    @Override // Player.Listener
    public final void onAudioSessionIdChanged(int audioSessionId) {
    }

    @Override // Player.Listener
    public final void onCues(CueGroup cueGroup) {
    }

    @Override // Player.Listener
    public final void onCues(List cues) {
    }

    @Override // Player.Listener
    public final void onDeviceInfoChanged(DeviceInfo deviceInfo) {
    }

    @Override // Player.Listener
    public final void onDeviceVolumeChanged(int volume, boolean muted) {
    }

    @Override // Player.Listener
    public final void onEvents(Player player, Player.Events events) {
    }

    @Override // Player.Listener
    public final void onIsPlayingChanged(boolean isPlaying) {
    }

    @Override // Player.Listener
    public final void onMediaItemTransition(MediaItem mediaItem, int reason) {
    }

    @Override // Player.Listener
    public final void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
    }

    @Override // Player.Listener
    public final void onMetadata(Metadata metadata) {
    }

    @Override // Player.Listener
    public final void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
    }

    @Override // Player.Listener
    public final void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
    }


    @Override // Player.Listener
    public final void onPlaybackSuppressionReasonChanged(int reason) {
    }

    /**
     * Player errors are dropped here, so a failed playback that does not reach the ended state
     * does not invoke the callback.
     */
    @Override // Player.Listener
    public final void onPlayerError(PlaybackException playbackException) {
    }

    @Override // Player.Listener
    public final void onPlayerErrorChanged(PlaybackException error) {
    }

    /**
     * The older onPlayerStateChanged also carries the state but is ignored, so the callback runs
     * through onPlaybackStateChanged alone and not once per callback form.
     */
    @Override // Player.Listener
    public final void onPlayerStateChanged(boolean playWhenReady, int state) {
    }

    @Override // Player.Listener
    public final void onPlaylistMetadataChanged(MediaMetadata mediaMetadata) {
    }

    @Override // Player.Listener
    public final void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
    }

    @Override // Player.Listener
    public final void onRenderedFirstFrame() {
    }

    @Override // Player.Listener
    public final void onRepeatModeChanged(int repeatMode) {
    }


    @Override // Player.Listener
    public final void onShuffleModeEnabledChanged(boolean enabled) {
    }

    @Override // Player.Listener
    public final void onSkipSilenceEnabledChanged(boolean enabled) {
    }

    @Override // Player.Listener
    public final void onTimelineChanged(Timeline timeline, int reason) {
    }

    @Override // Player.Listener
    public final void onTrackSelectionParametersChanged(TrackSelectionParameters parameters) {
    }

    @Override // Player.Listener
    public final void onTracksChanged(Tracks tracks) {
    }

    @Override // Player.Listener
    public final void onVideoSizeChanged(VideoSize videoSize) {
    }

    /**
     * Volume changes, including muting, have no effect on the ended callback.
     */
    @Override // Player.Listener
    public final void onVolumeChanged(float volume) {
    }

    /**
     * Takes the completion callback as the Function0<Unit> the field holds.
     */
    public PlayerEndedListener(Function0<Unit> onEnded) {
        // Null is accepted; onPlaybackStateChanged checks for it before every call.
        this.onEnded = onEnded;
    }

    @Override // Player.Listener
    public final void onLoadingChanged(boolean isLoading) {
    }

    @Override // Player.Listener
    public final void onPlaybackStateChanged(int state) {
        // 4 is the ended state
        if (state != 4) {
            // Idle (1), buffering (2) and ready (3) return here without touching the callback.
            return;
        }
        // A local copy keeps the null check and the call on the same reference.
        Function0<Unit> callback = this.onEnded;
        if (callback != null) {
            // Fires once for each transition into ended, so seeking back after the end and playing
            // through again runs the callback a second time.
            callback.invoke();
        }
    }
}
