/*
 * Drives the ExoPlayer held by a StyledPlayerView. setStreamUrls loads a media item with an
 * optional IMA ad tag, the listener setters attach ExoPlayer listeners or store callbacks, and the
 * queries convert between the player's milliseconds and seconds. Player calls go through
 * playerView.player and are skipped, or return 0 or false, while it is null. adsLoader must be
 * assigned before destroy or releaseAds, and pause callbacks need setPlayListener to have run.
 */
package app.player2

import android.net.Uri
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ext.ima.ImaAdsLoader
import com.google.android.exoplayer2.ui.StyledPlayerView
import kotlinx.coroutines.launch
import kotlin.properties.Delegates
import app.player4.ErrorInfo

class ExoPlayerInterface(
    val playerView: StyledPlayerView,
    val contentUrl: String
) : PlayerController {

    /**
     * This is lateinit, so releaseAds throws UninitializedPropertyAccessException if it runs
     * before the loader is assigned.
     */
    lateinit var adsLoader: ImaAdsLoader
    val eventCallbacks = mutableMapOf<AdEvent.AdEventType, () -> Unit>()
    private var onFullscreenChangeListener: ((Boolean) -> Unit)? = null
    private var subtitleListener: (() -> Unit)? = null
    var errorListener: ((ErrorInfo) -> Unit)? = null
    // Set while an ad tag is attached to a newly added media item; play/pause events are ignored then
    var suppressEvents: Boolean = false
    private var onPlayListener: (() -> Unit)? = null
    private var onPauseListener: (() -> Unit)? = null
    /**
     * Holds every URL passed to setStreamUrls, duplicates included; only membership is ever
     * checked.
     */
    private val addedUrls = mutableListOf<String>()

    override fun setStreamUrls(mediaUrl: String, adTagUrl: String?) {
        val mediaItemOrAssets = MediaItem.Builder().apply {
            adTagUrl?.let {
                setAdsConfiguration(
                    MediaItem.AdsConfiguration.Builder(Uri.parse(it))
                        .setAdsId(mediaUrl)
                        .build()
                )
            }
            setUri(Uri.parse(mediaUrl))
        }
        // Suppression starts only on the first load of a URL that has an ad tag. Loading "a" with
        // a tag sets true, loading "a" again with a tag sets false, and any call without a tag
        // sets false.
        suppressEvents = adTagUrl != null && !addedUrls.contains(mediaUrl)
        addedUrls += mediaUrl

        playerView.player?.setMediaItem(mediaItemOrAssets.build())
    }

    private val playerListener = object : Player.Listener {
        override fun onIsPlayingChanged(isPlaying: Boolean) {
            if (suppressEvents) return
            if (isPlaying) {
                onPlayListener?.invoke() ?: return
            } else {
                onPauseListener?.invoke() ?: return
            }
        }
    }

    override fun setAdSkippedListener(skippedListener: () -> Unit) {
        eventCallbacks[AdEvent.AdEventType.SKIPPED] = skippedListener
    }

    override fun setMutedListener(mutedListener: (Boolean) -> Unit) {
        // Each call adds another listener and leaves the earlier ones attached, so repeated calls
        // deliver the event to every listener registered so far.
        playerView.player?.addListener(MuteStateListener(mutedListener))
    }

    override fun setAdStartedListener(startedListener: () -> Unit) {
        eventCallbacks[AdEvent.AdEventType.STARTED] = startedListener
    }

    override fun setAdPausedListener(pausedListener: () -> Unit) {
        eventCallbacks[AdEvent.AdEventType.PAUSED] = pausedListener
    }

    override fun prepare() {
        playerView.player?.playWhenReady = true
    }

    override fun setReadyListener(listener: () -> Unit) {
        playerView.player?.addListener(PlayerReadyListener(listener))
    }

    override fun resume() {
        playerView.player?.play()
    }

    override fun setControlsVisible(visible: Boolean) {
        // The ad overlay follows the flag, while the controller is always hidden and gets a new
        // visibility listener on each call.
        playerView.adViewGroup.visibility = (if (visible) View.VISIBLE else View.GONE)
        playerView.hideController()

        playerView.setControllerVisibilityListener(
            PlayerControlListener(this)
        )
    }

    override fun setMuted(muted: Boolean) {
        // Only 0 and full volume are used, which is what isMuted relies on.
        playerView.player?.volume = if (muted) 0f else 1f
    }


    override fun getPosition(): Double {
        return ((playerView.player?.currentPosition ?: 0L) / 1000).toDouble()
    }

    override fun getDuration(): Double {
        return ((playerView.player?.duration ?: 0L) / 1000).toDouble()
    }

    override fun seekTo(positionInSeconds: Double) {
        // Seconds become milliseconds, truncated toward zero: 12.5 gives 12500, and 0.0009 gives
        // 0.
        playerView.player?.seekTo((positionInSeconds * 1000).toLong())
    }

    override fun isPlaying(): Boolean {
        return playerView.player?.isPlaying == true
    }

    override fun pause() {
        playerView.player?.pause()
    }

    override fun stop() {
        playerView.player?.stop()
    }

    override fun setPlayListener(callback: () -> Unit) {
        onPlayListener = callback
        // Pause events also depend on this listener, since setPauseListener only stores its callback.
        playerView.player?.addListener(playerListener)
    }

    override fun setPauseListener(callback: () -> Unit) {
        // Nothing is attached here; pause callbacks fire only once setPlayListener has run.
        onPauseListener = callback
    }

    override fun setAutoPlay(isFullscreen: Boolean) {
        this.isFullscreen = isFullscreen
    }

    override fun setFullscreenChangeListener(callback: (Boolean) -> Unit) {
        onFullscreenChangeListener = callback
    }

    override fun setSubtitleListener(callback: () -> Unit) {
        this.subtitleListener = callback
    }

    /**
     * The listener fires only when the value actually changes, and only if it is registered by
     * then; writing false over false stays silent.
     */
    var isFullscreen: Boolean by Delegates.observable(false) { _, old, new ->
        if (old != new) {
            onFullscreenChangeListener?.invoke(new)
        }
    }

    override fun setAdCompletedListener(completedListener: () -> Unit) {
        eventCallbacks[AdEvent.AdEventType.COMPLETED] = completedListener
    }

    fun releaseAds() {
        // The ads loader is detached from the player before either one is released, and the view's
        // reference is cleared last so it no longer points to a released player.
        adsLoader.setPlayer(null)
        adsLoader.release()

        playerView.player?.release()
        playerView.setPlayer(null)
    }

    override fun isAdPlaying(): Boolean {
        return isFullscreen
    }

    override fun isMuted(): Boolean {
        // This depends on setMuted writing exactly 0f; any nonzero volume counts as unmuted.
        return playerView.player?.volume == 0f
    }

    override fun setPlayerStateListener(stateListener: (ErrorInfo) -> Unit) {
        // The callback is kept in errorListener and also wrapped, so ExoPlayer errors reach it
        // with their underlying cause unwrapped.
        errorListener = stateListener
        playerView.player?.addListener(ErrorForwardingListener(stateListener))
    }

    override fun bindLifecycle(lifecycleOwner: LifecycleOwner, listener: (Double, Double) -> Unit) {
        // The coroutine runs until the owner's lifecycleScope is cancelled, which happens when
        // that lifecycle is destroyed.
        lifecycleOwner.lifecycleScope.launch {
            TimeListenerCoroutine(this@ExoPlayerInterface, listener).run()
        }
    }

    override fun setPlaybackListener(completeListener: () -> Unit) {
        playerView.player?.addListener(PlayerEndedListener(completeListener))
    }

    override fun destroy() {
        releaseAds()
    }
}
