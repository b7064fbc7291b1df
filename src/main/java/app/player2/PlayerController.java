/*
 * Contract for driving a video player and its ads from outside. It covers playback commands, time
 * queries in doubles, mute and controls state, and one setter per event that stores a Kotlin
 * function returning Unit, so Kotlin lambdas can be passed in directly.
 */
package app.player2;

import androidx.lifecycle.LifecycleOwner;

import app.player4.ErrorInfo;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public interface PlayerController {
    boolean isPlaying();

    boolean isMuted();

    void setAdSkippedListener(Function0<Unit> skippedListener);

    /**
     * Besides the LifecycleOwner, this takes the progress handler, a function of two Double
     * values.
     */
    void bindLifecycle(LifecycleOwner lifecycleOwner, Function2<? super Double, ? super Double, Unit> progressHandler);

    void destroy();

    double getDuration();

    double getPosition();

    // Whether the player is fullscreen.
    boolean isAdPlaying();

    void pause();

    // Lets playback start as soon as the media is ready.
    void prepare();

    void resume();

    /**
     * The position is a double, the same type that getPosition and getDuration return.
     */
    void seekTo(double position);

    void setAdPausedListener(Function0<Unit> pausedListener);

    void setPauseListener(Function0<Unit> pauseCallback);

    void setPlayListener(Function0<Unit> playCallback);

    // Enters or leaves fullscreen.
    void setAutoPlay(boolean autoPlay);

    void setFullscreenChangeListener(Function1<? super Boolean, Unit> fullscreenCallback);

    // The player is ready (its qualities are known).
    void setReadyListener(Function0<Unit> qualityCallback);

    void setAdCompletedListener(Function0<Unit> completedListener);

    void setControlsVisible(boolean visible);

    void setMuted(boolean muted);

    // The video ended.
    void setPlaybackListener(Function0<Unit> completeCallback);

    // A playback error.
    void setPlayerStateListener(Function1<? super ErrorInfo, Unit> playerStateListener);

    void setStreamUrls(String primaryStreamUrl, String url2);

    void setSubtitleListener(Function0<Unit> subtitleListener);

    void setMutedListener(Function1<? super Boolean, Unit> mutedCallback);

    void setAdStartedListener(Function0<Unit> startedListener);

    void stop();
}
