/*
 * Passes player volume changes to a Kotlin callback that is told whether the player is muted.
 * Every Player.Listener callback except onVolumeChanged is overridden empty, so the callback sees
 * nothing else. The callback is fixed at construction and may be null; if it is null, volume
 * changes are ignored.
 */
package app.player2;

import com.google.android.exoplayer2.metadata.Metadata;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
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

public final class MuteStateListener implements Player.Listener {
    /**
     * Receives true for a volume of exactly zero and false otherwise; it is read again on each
     * event and may be null.
     */
    public final Function1<Boolean, Unit> onMuteChanged;

    /**
     * This override and the others below it, apart from onVolumeChanged, do nothing; the class is
     * final, so a subclass cannot fill them in.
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

    /**
     * The List form of onCues is overridden empty as well as the CueGroup form, so neither reaches
     * the callback.
     */
    @Override // Player.Listener
    public final void onCues(List cues) {
    }

    @Override // Player.Listener
    public final void onDeviceInfoChanged(DeviceInfo deviceInfo) {
    }

    /**
     * Device volume is separate from player volume: the muted flag here is ignored, so muting the
     * device does not invoke the callback.
     */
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
    public final void onLoadingChanged(boolean isLoading) {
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

    @Override // Player.Listener
    public final void onPlaybackStateChanged(int state) {
    }

    @Override // Player.Listener
    public final void onPlayerError(PlaybackException playbackException) {
    }

    @Override // Player.Listener
    public final void onPlayerErrorChanged(PlaybackException error) {
    }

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
     * Takes the volume listener as the Function1<Boolean, Unit> the field holds.
     */
    public MuteStateListener(Function1<Boolean, Unit> onMuteChanged) {
        // A null callback is accepted and turns volume events into no-ops.
        this.onMuteChanged = onMuteChanged;
    }

    @Override // Player.Listener
    public final void onVolumeChanged(float volume) {
        // Read into a local once so the null check and the call use the same reference.
        Function1<Boolean, Unit> listener = this.onMuteChanged;
        if (listener != null) {
            // The float comparison is exact: 0.0f or -0.0f reports true, while 0.001f reports
            // false. The callback fires on every volume change, not only when the mute state
            // flips, so a change from 0.5f to 0.3f still reports false although the mute state
            // stayed the same.
            listener.invoke(Boolean.valueOf(volume == 0.0f));
        }
    }
}
