/*
 * Opens the quality dialog for the given sources and the selected quality, then keeps the controls
 * visible for another five seconds.
 */
package app.player2

import androidx.core.os.bundleOf
import com.gardenor.core.player.model.QualitySource
import app.player4.VideoQuality
import kotlin.time.Duration.Companion.seconds

class QualityMenuHandler(
  private val player: PlayerFragment
) : (Pair<List<QualitySource>, VideoQuality>) -> Unit {
  override fun invoke(it: Pair<List<QualitySource>, VideoQuality>) {
    val choices = it.first
    val selected = it.second
    val qualities = choices.sortedWith(QualityComparator<QualitySource>()).toTypedArray()
    // The listener receives the unsorted list as chapters.
    val chapters = choices
    // Index within the sorted array. If sorting yields 1080, 720, 480 and 720 is selected, the
    // index is 1. An absent quality falls back to 0.
    val selectedIndex =
      qualities.map { quality -> quality.quality }.indexOf(selected).takeIf { i -> i >= 0 } ?: 0
    player.listener?.onChaptersLoaded(chapters)
    val viewModel = player.castViewModel

    QualityDialogFragment()
      .apply {
        arguments =
          bundleOf("qualities" to qualities, "selectedIndex" to selectedIndex)
        choiceViewModel = viewModel
      }
      .show(player.childFragmentManager, "qualityChoice")
    // Any earlier scheduled hide is cancelled, and a fresh 5000 ms hide is scheduled after the
    // controls are shown.
    player
      .playerViewModel
      .hideJob
      ?.cancel()
    player
      .playerViewModel
      .controlsVisibleAfterDelay
      .postValue(true)
    player
      .playerViewModel
      .hideControlsAfterDelay(5.seconds.inWholeMilliseconds)
  }
}
