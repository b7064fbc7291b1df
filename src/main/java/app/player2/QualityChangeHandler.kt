package app.player2

import choice.ChoiceResult
import com.gardenor.core.player.model.QualitySource

class QualityChangeHandler(
  private val player: PlayerFragment
) : (ChoiceResult<QualitySource>?) -> Unit {
  override fun invoke(it: ChoiceResult<QualitySource>?) {
    it?.let { choice ->
      val quality = choice.value
      player.listener?.onQualitySelected(quality)
      player.playerViewModel.quality = quality.quality
      val url = quality.urlSource

      if (url != null) {
        // Position is saved before the stream is swapped. A null urlSource only records the chosen
        // quality and keeps the current stream.
        player.seekTarget = player.playerInterface.position
        player.playerInterface.setStreamUrls(url, null)
      }
    }
  }

}
