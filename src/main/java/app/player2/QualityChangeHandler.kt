/*
 * Applies a chosen quality. A null choice is ignored, and otherwise the listener and view model
 * record it.
 */
package app.player2

import com.gardenor.core.player.model.QualitySource

class QualityChangeHandler(
  private val player: PlayerFragment
) : (IndexedValue<QualitySource>?) -> Unit {
  override fun invoke(it: IndexedValue<QualitySource>?) {
    it?.let { choice ->
      val quality = choice.value
      player.listener?.onQualitySelected(quality)
      player.playerViewModel.currentQuality = quality.quality
      val url = quality.urlSource

      // With a URL, the current position is saved to seekTarget before the stream is replaced
      // without an ad tag.
      if (url != null) {
        player.seekTarget = player.playerInterface.position
        player.playerInterface.setStreamUrls(url, null)
      }
    }
  }

}
