/*
 * Turns web player events into PlayerWebView state and callbacks. The first when only tracks
 * adPlaying. The second stores ad positions, reports time and fullscreen changes, and chooses
 * between ad_end and ad_skip. Any other name goes to the owner's eventHandlers map.
 */
package app.player2

import app.player4.ErrorInfo
import kotlin.math.roundToInt
import player.events.AdTimeUpdateEvent
import player.events.PlayerEvent
import player.events.VolumeChangeEvent
import webplayer.WebPlayerView

class PlayerEventListener(
  val owner: PlayerWebView
) : WebPlayerView.EventListener {
  override fun onEvent(event: PlayerEvent) {
    when (event.eventName) {
      "video_start", "ad_start" -> owner.adPlaying = true
      "video_end" -> owner.adPlaying = false
    }

    when (event.eventName) {
      "ad_timeupdate" -> {
        val adEvent = event as? AdTimeUpdateEvent
        // If adDetail is missing or not numeric, the previous adPosition stays unchanged.
        adEvent
          ?.adDetail
          ?.toDoubleOrNull()
          ?.also { owner.adPosition = it }
      }

      "timeupdate" -> owner.onTimeUpdate?.invoke(owner.position, owner.duration)
      "ad_end" -> {
        // A missing position counts as 0. At 29.6 of 30 it rounds to 30 and fires ad_end, while
        // null fires ad_skip.
        if (owner.adPosition?.roundToInt() ?: 0 >= owner.duration.roundToInt()) {
          owner.eventHandlers["ad_end"]?.invoke()
        } else {
          owner.eventHandlers["ad_skip"]?.invoke()
        }
      }

      "error" -> {
        owner.onError?.invoke(ErrorInfo(event.value, null))
      }

      "notifyFullscreenChanged" -> owner.onFullscreenChanged?.invoke(owner.isFullscreen)

      "volumechange" -> if (owner.adPlaying) {
        // Mute changes are forwarded only while adPlaying is true.
        owner.onVolumeChanged?.invoke((event as VolumeChangeEvent).muted)
      }

      "fullscreen_toggle_requested" -> owner.isFullscreen = !owner.isFullscreen

      else -> owner.eventHandlers[event.eventName]?.invoke()
    }
  }
}
