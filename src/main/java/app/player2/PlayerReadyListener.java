package app.player2;

import com.google.android.exoplayer2.metadata.Metadata;

import java.util.List;

import core.Unit;
import functions.Function0;
import media.AudioAttributes;
import media.DeviceInfo;
import media.MediaItem;
import media.MediaMetadata;
import media.PlaybackException;
import media.PlaybackParameters;
import media.Timeline;
import media.ViewController;
import source.TrackGroupArray;
import text.CueGroup;
import tracks.TrackSelectionArray;
import tracks.TrackSelectionParameters;

/**
 * Reacts only to the ready playback state. Every other interface callback has an empty body.
 */
public final class PlayerReadyListener implements ViewController.EventListener {
    /**
     * May be null, in which case reaching the ready state does nothing.
     */
    public final Function0<Unit> onReady;

    @Override // media.ViewController.EventListener
    public final void onAudioAttributesChanged(AudioAttributes audioAttributes) {
    }

    @Override // media.ViewController.EventListener
    public final void onAudioSessionIdChanged(int audioSessionId) {
    }

    @Override // media.ViewController.EventListener
    public final void onCueGroupChanged(CueGroup cueGroup) {
    }

    @Override // media.ViewController.EventListener
    public final void onCues(List cues) {
    }

    @Override // media.ViewController.EventListener
    public final void onDeviceInfoChanged(DeviceInfo deviceInfo) {
    }

    @Override // media.ViewController.EventListener
    public final void onDeviceVolumeChanged(int volume, boolean muted) {
    }

    @Override // media.ViewController.EventListener
    public final void onEvents(ViewController.Events events) {
    }

    @Override // media.ViewController.EventListener
    public final void onIsPlayingChanged(boolean isPlaying) {
    }

    @Override // media.ViewController.EventListener
    public final void onLoadingChanged(boolean isLoading) {
    }

    @Override // media.ViewController.EventListener
    public final void onMediaItemTransition(MediaItem mediaItem, int reason) {
    }

    @Override // media.ViewController.EventListener
    public final void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
    }

    @Override // media.ViewController.EventListener
    public final void onMetadata(Metadata metadata) {
    }

    @Override // media.ViewController.EventListener
    public final void onPlayWhenReadyChanged(int reason, boolean playWhenReady) {
    }

    @Override // media.ViewController.EventListener
    public final void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
    }

    @Override // media.ViewController.EventListener
    public final void onPlaybackSuppressed(boolean suppressed) {
    }

    @Override // media.ViewController.EventListener
    public final void onPlaybackSuppressionReasonChanged(int reason) {
    }

    /**
     * Errors are not forwarded; this listener reports readiness only.
     */
    @Override // media.ViewController.EventListener
    public final void onPlayerError(PlaybackException playbackException) {
    }

    @Override // media.ViewController.EventListener
    public final void onPlayerErrorChanged(ViewController.Error error) {
    }

    /**
     * Also carries a state but stays empty, so a single report reaches onReady only through
     * onPlaybackStateChanged.
     */
    @Override // media.ViewController.EventListener
    public final void onPlayerStateChanged(int state, boolean playWhenReady) {
    }

    @Override // media.ViewController.EventListener
    public final void onPlaylistMetadataChanged(MediaMetadata mediaMetadata) {
    }

    @Override // media.ViewController.EventListener
    public final void onPositionDiscontinuity(int reason, ViewController.PositionInfo oldPosition, ViewController.PositionInfo newPosition) {
    }

    @Override // media.ViewController.EventListener
    public final void onRenderedFirstFrame() {
    }

    @Override // media.ViewController.EventListener
    public final void onRepeatModeChanged(int repeatMode) {
    }

    @Override // media.ViewController.EventListener
    public final void onSeekProcessed() {
    }

    @Override // media.ViewController.EventListener
    public final void onShuffleModeEnabledChanged(boolean enabled) {
    }

    @Override // media.ViewController.EventListener
    public final void onSkipSilenceEnabledChanged(boolean enabled) {
    }

    @Override // media.ViewController.EventListener
    public final void onTimelineChanged(Timeline timeline, int reason) {
    }

    @Override // media.ViewController.EventListener
    public final void onTrackSelectionParametersChanged(TrackSelectionParameters parameters) {
    }

    @Override // media.ViewController.EventListener
    public final void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
    }

    @Override // media.ViewController.EventListener
    public final void onVideoSizeChanged(int width, int height) {
    }

    @Override // media.ViewController.EventListener
    public final void onVolumeChanged(float volume) {
    }

    /**
     * This compiles only because PlayerStateListener is a Function0<Unit>, the type the field is
     * stored as.
     */
    public PlayerReadyListener(PlayerStateListener onReady) {
        this.onReady = onReady;
    }

    /**
     * There is no first-time flag: onReady runs every time state 3 is reported, so one-time setup
     * must guard itself.
     */
    @Override // media.ViewController.EventListener
    public final void onPlaybackStateChanged(int state) {
        // 3 is the ready state
        if (state != 3) {
            return;
        }
        Function0<Unit> callback = this.onReady;
        // The null check lets a listener built without a callback reach the ready state without
        // failing.
        if (callback != null) {
            callback.invoke();
        }
    }
}
