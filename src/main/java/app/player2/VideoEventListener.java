/*
 * Callback interface for player and ad events. Each of its 28 abstract methods must be
 * implemented, while the last nine are default no-ops, so adding a new abstract method breaks
 * every implementer but adding a new default one does not.
 */
package app.player2;

import com.gardenor.core.player.model.QualitySource;

import java.util.List;

import app.player4.ErrorInfo;
import app.player4.VideoItem;

public interface VideoEventListener {
    void onAdClicked(ErrorInfo errorInfo);

    void onAdCompleted();

    void onAdEnded(ErrorInfo errorInfo);

    /**
     * Ad errors arrive as a plain message string, unlike onAdClicked, onAdEnded and onAdStarted,
     * which get an ErrorInfo.
     */
    void onAdError(String message);

    void onAdStarted(ErrorInfo errorInfo);

    void onAdsCompleted();

    void onBuffering();

    void onCaptionTrackChanged(VideoItem videoItem);

    /**
     * The list is raw, so the compiler does not check its element type.
     */
    void onChaptersLoaded(List chapters);

    void onError();

    void onFullscreenEntered();

    void onFullscreenExited();

    void onMuted();

    void onPaused();

    void onPlayRequested();

    void onPlaybackStarted();

    void onPlayerReady();

    void onQualityChanged(VideoItem videoItem);

    void onQualitySelected(QualitySource qualitySource);

    void onResumed();

    void onSeeking();

    void onSourceChanged(String source);

    void onStalled();

    void onStopped();

    /**
     * Reports position and duration together as two doubles.
     */
    void onTimeUpdate(double position, double duration);

    void onVideoComplete();

    void onVideoPause();

    void onVideoPlay();

    // What the player fragment reports beside playback; a listener overrides those it uses.
    default void onModeChanged(String mode) {
    }

    default void onModeSwitched(String mode) {
    }

    default void onVideoSelected(VideoItem videoItem) {
    }

    default void onVideoEnded() {
    }

    default void onPlayNext() {
    }

    default void onFullscreenChanged() {
    }

    default void onPlayerShown() {
    }

    default void onPlayerHidden() {
    }

    default void onPlayerDismissed() {
    }
}
