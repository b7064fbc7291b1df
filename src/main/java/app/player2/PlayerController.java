package app.player2;

/**
 * Several listener setters take callback types named differently from the setter, e.g.
 * setAdListener takes a PauseCallback, so match callbacks by type.
 */
public interface PlayerController {
    boolean isPlaying();

    boolean isReady();

    void addEventListener(PlayerEventListener playerEventListener);

    void bindLifecycle(androidx.lifecycle.c0_2 lifecycleOwner, ProgressHandler progressHandler);

    void destroy();

    /**
     * getDuration and getPosition both return double, the same type that seekTo accepts.
     */
    double getDuration();

    double getPosition();

    boolean isAdPlaying();

    void pause();

    void prepare();

    void resume();

    void seekTo(double position);

    void setAdEventListener(AdEventListener adEventListener);

    void setAdListener(PauseCallback pauseCallback);

    void setAdProgressListener(PlayCallback playCallback);

    void setAutoPlay(boolean autoPlay);

    void setBufferingListener(FullscreenCallback fullscreenCallback);

    void setErrorListener(QualityCallback qualityCallback);

    void setFullscreenListener(FullscreenListener fullscreenListener);

    void setLooping(boolean looping);

    void setMuted(boolean muted);

    void setPlaybackListener(CompleteCallback completeCallback);

    void setPlayerStateListener(PlayerStateListener playerStateListener);

    void setStreamUrls(String primaryStreamUrl, String url2);

    void setSubtitleListener(SubtitleListener subtitleListener);

    void setTimeListener(PlaybackStateCallback playbackStateCallback);

    void setVolumeListener(VolumeListener volumeListener);

    void stop();
}
