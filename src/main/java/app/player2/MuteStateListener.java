package app.player2;

import com.google.android.exoplayer2.metadata.Metadata;

import java.util.List;

import core.Unit;
import functions.Function1;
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
 * Turns volume reports into a muted flag. All other callbacks have empty bodies, including
 * onDeviceVolumeChanged.
 */
public final class MuteStateListener implements ViewController.EventListener {
    /**
     * Receives true for muted and false otherwise. May be null, which makes volume changes a
     * no-op.
     */
    public final Function1<Boolean, Unit> onMuteChanged;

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

    /**
     * The device-level muted flag is ignored here; only the player volume in onVolumeChanged
     * decides the reported state.
     */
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

    @Override // media.ViewController.EventListener
    public final void onPlaybackStateChanged(int state) {
    }

    @Override // media.ViewController.EventListener
    public final void onPlayerError(PlaybackException playbackException) {
    }

    @Override // media.ViewController.EventListener
    public final void onPlayerErrorChanged(ViewController.Error error) {
    }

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

    /**
     * Accepted because VolumeListener is a Function1<Boolean, Unit>, which the field type
     * requires.
     */
    public MuteStateListener(VolumeListener onMuteChanged) {
        this.onMuteChanged = onMuteChanged;
    }

    /**
     * Fires on every volume report, not only on mute transitions, so the listener can get the same
     * value several times in a row.
     */
    @Override // media.ViewController.EventListener
    public final void onVolumeChanged(float volume) {
        Function1<Boolean, Unit> listener = this.onMuteChanged;
        if (listener != null) {
            // Muted means exactly zero, and -0.0f also counts. Any positive volume, however small,
            // reports unmuted, as does NaN; for example 0.01f gives false.
            listener.invoke(Boolean.valueOf(volume == 0.0f));
        }
    }
}
