/*
 * Declares what a player must offer: position and duration queries, a play-state check, pause,
 * stop and destroy. Alongside these are single-letter methods that take flags, URLs, a lifecycle
 * owner or the app's callback classes, such as PlayCallback and CompleteCallback.
 * ExoPlayerInterface is declared as an implementer.
 */
package app.player2

import androidx.lifecycle.LifecycleOwner

interface PlayerController {
    fun n(positionInSeconds: Double)
    fun getPosition(): Double
    fun getDuration(): Double
    fun isPlaying(): Boolean
    fun pause()
    fun stop()
    fun p(callback: PlayCallback)
    fun v(callback: PauseCallback)
    fun j(isFullscreen: Boolean)
    fun t(callback: FullscreenCallback)
    fun q(callback: SubtitleListener)
    fun r(mediaUrl: String, adTagUrl: String?)
    fun b(skippedListener: ArticleDatabase)
    fun s(completedListener: FullscreenListener)
    fun u(startedListener: BaseFavoriteDao)
    fun g(pausedListener: AdEventCallback)
    fun l()
    fun d()
    fun h(listener: QualityCallback)
    fun e(visible: Boolean)
    fun c(completeListener: CompleteCallback)
    fun o(playbackStateListener: PlaybackStateCallback)
    fun a(muted: Boolean)
    fun k(): Boolean
    fun i(stateListener: PlayerStateListener)
    fun f(): Boolean
    fun m(lifecycleOwner: LifecycleOwner, listener: ProgressHandler)
    fun destroy()
}
