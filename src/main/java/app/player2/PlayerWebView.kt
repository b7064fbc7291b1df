/*
 * Drives an embedded web player through commands and turns its events into callbacks. Each
 * listener setter stores its callback, either in a field or in eventHandlers under the web event
 * name. It then rebinds one lazily created PlayerEventListener, which reads these back from the
 * owner. setStreamUrls loads the embed page while the web view is not marked loaded and then sends
 * a load command. stop swaps in a freshly created web view and rebinds the listener to it.
 */
package app.player2

import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import com.iab.omid.library.dailymotion.Omid
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.Locale
import kotlin.properties.Delegates
import app.player4.ErrorInfo
import session.PlayerSession
import webplayer.WebPlayerView

abstract class PlayerWebView(var webView: WebPlayerView) : PlayerController {
  var onTimeUpdate: ((Double, Double) -> Unit)? = null
  var onFullscreenChanged: ((Boolean) -> Unit)? = null
  var onVolumeChanged: ((Boolean) -> Unit)? = null
  var onError: ((ErrorInfo) -> Unit)? = null
  var adPosition: Double? = null
  var adPlaying: Boolean = false
  /**
   * Every assignment, even of the same value, updates the web view's fullscreen button.
   */
  var isFullscreen: Boolean by Delegates.observable(false) { _, _, new ->
    webView.setFullscreenButton(new)
  }
  /**
   * Maps web event names such as play or ad_end to callbacks. A later setter for the same name
   * replaces the earlier callback.
   */
  val eventHandlers: LinkedHashMap<String, () -> Unit> = LinkedHashMap()
  /**
   * The mute command is sent only on an actual change, so setting true twice sends it once.
   */
  var isMute: Boolean by Delegates.observable(false) { _, old, new ->
    if (old != new) {
      if (new) {
        webView.sendCommand("mute", true)
      } else {
        webView.sendCommand("mute", false)
      }
    }
  }
  override fun isAdPlaying(): Boolean = isFullscreen

  override fun setAutoPlay(autoPlay: Boolean) {
    isFullscreen = autoPlay
  }

  override fun isMuted(): Boolean = isMute

  override fun setMuted(muted: Boolean) {
    isMute = muted
  }

  /**
   * The same listener instance is reused on every rebind. It holds the owner, not the web view, so
   * it keeps reading current state after stop swaps views.
   */
  private val eventListener = lazy { PlayerEventListener(this) }

  private fun bindEventListener() {
    webView.setEventListener(eventListener.value)
  }

  abstract fun createWebView(context: WebPlayerView, parent: ViewGroup?): WebPlayerView

  override fun bindLifecycle(lifecycle: LifecycleOwner, listener: (Double, Double) -> Unit) {
    onTimeUpdate = listener
    bindEventListener()
  }

  override fun setReadyListener(listener: () -> Unit) {
    eventHandlers["apiready"] = listener
    bindEventListener()
  }

  override fun setPlayerStateListener(listener: (ErrorInfo) -> Unit) {
    onError = listener
    bindEventListener()
  }

  override fun setFullscreenChangeListener(listener: (Boolean) -> Unit) {
    onFullscreenChanged = listener
    bindEventListener()
  }

  override fun setAdCompletedListener(listener: () -> Unit) {
    eventHandlers["ad_end"] = listener
    bindEventListener()
  }

  override fun setAdPausedListener(listener: () -> Unit) {
    eventHandlers["ad_pause"] = listener
    bindEventListener()
  }

  override fun setAdSkippedListener(listener: () -> Unit) {
    eventHandlers["ad_skip"] = listener
    bindEventListener()
  }

  override fun setPlayListener(listener: () -> Unit) {
    eventHandlers["play"] = listener
    bindEventListener()
  }

  override fun setPlaybackListener(listener: () -> Unit) {
    eventHandlers["video_end"] = listener
    bindEventListener()
  }

  override fun setAdStartedListener(listener: () -> Unit) {
    eventHandlers["ad_play"] = listener
    bindEventListener()
  }

  override fun setPauseListener(listener: () -> Unit) {
    eventHandlers["pause"] = listener
    bindEventListener()
  }

  override fun isPlaying(): Boolean = !webView.videoPaused

  override fun prepare() {
    webView.playWhenReady = true
  }

  /**
   * Replaces the web view in place. The new view takes the old layout params and child index, the
   * old view is released, ad state is reset, and the listener is bound to the new view.
   */
  @Synchronized
  override fun stop() {
    val parent = webView.parent as? ViewGroup
    val wrapper = createWebView(webView, parent)
    wrapper.layoutParams = webView.layoutParams

    // A detached web view is still replaced and released, but nothing is added to any parent.
    if (parent != null) {
      val index = parent.indexOfChild(webView)
      parent.removeView(webView)
      parent.addView(wrapper, index)
    }

    webView.release()
    // Assigned only after the old view is released, so release acts on the view being removed.
    webView = wrapper
    adPlaying = false
    bindEventListener()
  }

  override fun destroy() {
    webView.release()
  }

  override fun getPosition(): Double = webView.position / 1000

  override fun getDuration(): Double = webView.duration

  override fun seekTo(position: Double) {
    webView.seekCommand("seek", position)
  }

  override fun setMutedListener(listener: (Boolean) -> Unit) {
    onVolumeChanged = listener
    bindEventListener()
  }

  override fun setControlsVisible(visible: Boolean) {
    webView.flagCommand("controls", visible)
  }

  override fun resume() {
    webView.playCommand("play")
  }

  override fun pause() {
    webView.playCommand("pause")
  }

  override fun setStreamUrls(video: String?, adTagUrl: String?) {
    adPlaying = false
    // A null adTagUrl is sent as ads_params premium.
    val urls = mapOf(
      "video" to video,
      "ads_params" to (adTagUrl ?: "premium"),
      "syndication" to "YOUR_SYNDICATION_ID"
    )

    // The embed page is loaded only while the current web view is not marked loaded. Later calls
    // just send the load command.
    if (!webView.isLoaded) {
      val parameters = HashMap<String, String?>().apply {
        // Default params
        put("sharing-enable", "false")
        put("watchlater-enable", "false")
        put("like-enable", "false")
        put("collections-enable", "false")
        put("fullscreen-action", "trigger_event")
        put("locale", Locale.getDefault().language)
        put("queue-enable", "false")
        put("pubtool", "androidsdk")

        if (urls.containsKey("queue-enable")) put("queue-enable", urls["queue-enable"] as? String)
      }

      val context = webView.context
      // OMID is activated with the application context only if it is not already active.
      if (!Omid.isActive()) {
        Omid.activate(context.applicationContext)
      }
      // Set before the coroutine runs, so a second call in the meantime does not start another
      // embed load.
      webView.isLoaded = true
      webView.session = PlayerSession()
      CoroutineScope(Dispatchers.Main).launch {
        webView.loadEmbed("https://www.dailymotion.com/embed/", parameters, emptyMap())
      }
    }
    // Sent on every call, with the video, ads and syndication values.
    webView.sendCommand("load", urls)
  }

  /**
   * Subtitle callbacks are ignored for the web player.
   */
  override fun setSubtitleListener(listener: () -> Unit) = Unit
}
