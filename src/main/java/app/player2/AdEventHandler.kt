/*
 * Routes IMA ad events into the owner's callback map, keyed by event type.
 */
package app.player2

import com.google.ads.interactivemedia.v3.api.AdEvent

class AdEventHandler(private val owner: ExoPlayerInterface) : AdEvent.AdEventListener {

  override fun onAdEvent(event: AdEvent) {
    // Progress ticks are ignored, LOADED only lifts event suppression, and RESUMED reuses the
    // STARTED callback.
    when (event.type) {
      AdEvent.AdEventType.AD_PROGRESS -> Unit
      AdEvent.AdEventType.LOADED -> {
        owner.suppressEvents = false
      }
      else -> owner.eventCallbacks[
        if (event.type == AdEvent.AdEventType.RESUMED) AdEvent.AdEventType.STARTED
        else event.type]?.invoke()

    }
  }
}
