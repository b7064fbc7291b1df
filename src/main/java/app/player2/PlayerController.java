package app.player2;

import androidx.lifecycle.LifecycleOwner;

import app.player4.ErrorInfo;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Several listener setters are named differently from what they report, e.g. setAdListener takes
 * the pause callback (PauseCallback): the comments say what each one reports.
 */
public interface PlayerController {
    boolean isPlaying();

    // Whether the player is muted.
    boolean isReady();

    // An ad was skipped.
    void addEventListener(Function0<Unit> playerEventListener);

    void bindLifecycle(LifecycleOwner lifecycleOwner, Function2<? super Double, ? super Double, Unit> progressHandler);

    void destroy();

    /**
     * getDuration and getPosition both return double, the same type that seekTo accepts.
     */
    double getDuration();

    double getPosition();

    // Whether the player is fullscreen.
    boolean isAdPlaying();

    void pause();

    // Lets playback start as soon as the media is ready.
    void prepare();

    void resume();

    void seekTo(double position);

    // An ad was paused.
    void setAdEventListener(Function0<Unit> adEventListener);

    // Playback paused.
    void setAdListener(Function0<Unit> pauseCallback);

    // Playback started.
    void setAdProgressListener(Function0<Unit> playCallback);

    // Enters or leaves fullscreen.
    void setAutoPlay(boolean autoPlay);

    // Fullscreen changed.
    void setBufferingListener(Function1<? super Boolean, Unit> fullscreenCallback);

    // The player is ready (its qualities are known).
    void setErrorListener(Function0<Unit> qualityCallback);

    // An ad completed.
    void setFullscreenListener(Function0<Unit> fullscreenListener);

    // Shows or hides the player's own controls.
    void setLooping(boolean looping);

    void setMuted(boolean muted);

    // The video ended.
    void setPlaybackListener(Function0<Unit> completeCallback);

    // A playback error.
    void setPlayerStateListener(Function1<? super ErrorInfo, Unit> playerStateListener);

    void setStreamUrls(String primaryStreamUrl, String url2);

    void setSubtitleListener(Function0<Unit> subtitleListener);

    // Muted state changed.
    void setTimeListener(Function1<? super Boolean, Unit> playbackStateCallback);

    // An ad started.
    void setVolumeListener(Function0<Unit> volumeListener);

    void stop();
}
