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

class ExoPlayerInterface(
    val playerView: StyledPlayerView,
    private val contentUrl: String
) : PlayerController {

    lateinit var adsLoader: ImaAdsLoader
    private val eventCallbacks = mutableMapOf<Any, Any>()
    private var onFullscreenChangeListener: FullscreenCallback? = null
    private var subtitleListener: SubtitleListener? = null
    // Set while an ad tag is attached to a newly added media item; play/pause events are ignored then
    var suppressEvents: Boolean = false
    private var onPlayListener: PlayCallback? = null
    private var onPauseListener: PauseCallback? = null
    private val addedUrls = mutableListOf<String>()

    override fun r(mediaUrl: String, adTagUrl: String?) {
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
        // Suppression applies only the first time a URL is added with an ad tag. Adding the same
        // URL again leaves play and pause events on.
        suppressEvents = adTagUrl != null && !addedUrls.contains(mediaUrl)
        // The URL is recorded even when no player is attached and nothing gets loaded.
        addedUrls += mediaUrl

        val v2 = playerView.player
        v2?.setMediaItem(mediaItemOrAssets.build())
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

    override fun b(skippedListener: ArticleDatabase) {
        eventCallbacks[AdEvent.AdEventType.SKIPPED] = skippedListener
    }

    override fun o(playbackStateListener: PlaybackStateCallback) {
        // Each call adds another listener to the current player, so repeated calls stack.
        playerView.player?.addListener(MuteStateListener(playbackStateListener))
    }

    override fun u(startedListener: BaseFavoriteDao) {
        eventCallbacks[AdEvent.AdEventType.STARTED] = startedListener
    }

    override fun g(pausedListener: AdEventCallback) {
        eventCallbacks[AdEvent.AdEventType.PAUSED] = pausedListener
    }

    override fun d() {
        playerView.player?.playWhenReady = true
    }

    override fun h(listener: QualityCallback) {
        playerView.player?.addListener(PlayerReadyListener(listener))
    }

    override fun l() {
        playerView.player?.play()
    }

    override fun e(visible: Boolean) {

        val v = playerView

        // GONE rather than INVISIBLE, so the hidden ad container takes no layout space.
        v.adViewGroup.visibility = (if (visible) View.VISIBLE else View.GONE)
        v.hideController()

        // A new listener is set on each call and replaces the previous one.
        v.setControllerVisibilityListener(
            PlayerControlListener(this)
        )
    }

    override fun a(muted: Boolean) {
        // Only 0 and full volume are used, which is what k relies on.
        playerView.player?.volume = if (muted) 0f else 1f
    }


    override fun getPosition(): Double {
        // Integer division truncates to whole seconds: 1999 ms gives 1.0, not 1.999.
        return ((playerView.player?.currentPosition ?: 0L) / 1000).toDouble()
    }

    override fun getDuration(): Double {
        return ((playerView.player?.duration ?: 0L) / 1000).toDouble()
    }

    override fun n(positionInSeconds: Double) {
        // Fractions survive the conversion: 2.5 s seeks to 2500 ms.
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

    override fun p(callback: PlayCallback) {
        onPlayListener = callback
        // Pause events also depend on this listener, since v only stores its callback.
        playerView.player?.addListener(playerListener)
    }

    override fun v(callback: PauseCallback) {
        // Nothing is attached here; pause callbacks fire only once p has run.
        onPauseListener = callback
    }

    override fun j(isFullscreen: Boolean) {
        this.isFullscreen = isFullscreen
    }

    override fun t(callback: FullscreenCallback) {
        onFullscreenChangeListener = callback
    }

    override fun q(callback: SubtitleListener) {
        this.subtitleListener = callback
    }

    /**
     * The listener fires only on a real change; setting the same value is silent.
     */
    var isFullscreen: Boolean by Delegates.observable(false) { _, old, new ->
        if (old != new) {
            onFullscreenChangeListener?.invoke(new)
        }
    }

    override fun s(completedListener: FullscreenListener) {
        eventCallbacks[AdEvent.AdEventType.COMPLETED] = completedListener
    }

    fun w() {
        // The ads loader is detached before release, then the player is released before being
        // cleared from the view. adsLoader must be assigned by then, because reading an unassigned
        // lateinit throws.
        adsLoader.setPlayer(null)
        adsLoader.release()

        val v = playerView
        v.player?.release()
        v.setPlayer(null)
    }

    override fun f(): Boolean {
        return isFullscreen
    }

    override fun k(): Boolean {
        // A null player reads as not muted.
        return playerView.player?.volume == 0f
    }

    override fun i(stateListener: PlayerStateListener) {
        playerView.player?.addListener(ErrorForwardingListener(stateListener))
    }

    override fun m(lifecycleOwner: LifecycleOwner, listener: ProgressHandler) {
        // The polling loop lasts until lifecycleScope is cancelled.
        lifecycleOwner.lifecycleScope.launch {
            val v = TimeListenerCoroutine(this@ExoPlayerInterface, listener)
            v.run()
        }
    }

    override fun c(completeListener: CompleteCallback) {
        playerView.player?.addListener(PlayerEndedListener(completeListener))
    }

    override fun destroy() {
        w()
    }
}
