/*
 * Handles each position tick. It publishes position and duration to the view models and syncs the
 * seek bar and the player bar indicator. Near the end it advances to the queued video, and last it
 * forwards the tick to the listener.
 */
package app.player2

import app.ui.setValueSafely

class ProgressHandler(
  private val player: PlayerFragment
) : (Double, Double) -> Unit {
  override fun invoke(currentPosition: Double, duration: Double) {
    player.apply {
      // Dedicated mode shows elapsed time, other modes show remaining time: at 30 of 100 that is
      // 70.
      playerViewModel.positionMs.postValue(
        if (currentMode == "dedicated") {
          currentPosition.toLong()
        } else {
          (duration - currentPosition).toLong()
        }
      )
      playerViewModel.durationMs.postValue(duration.toLong())
      // The bar's time follows the same elapsed-or-remaining rule as positionMs.
      barViewModel.timeMs.postValue((if (currentMode == "dedicated") currentPosition else duration - currentPosition).toLong())

      val progressBar = binding.controls.seekBar

      progressBar.max = duration.toInt()
      // Negative positions are clamped to 0, and the seek bar max is the truncated duration.
      progressBar.progress = currentPosition.toLong().coerceAtLeast(0).toInt()

      playerBar?.run {
        val progress = progressBar.progress
        val max = progressBar.max
        val progressIndicator = binding.progressIndicator
        // The indicator max is reset only when it differs, and the progress change is animated.
        if (progressIndicator.max != max) {
          progressIndicator.max = max
        }
        progressIndicator.setProgressCompat(progress, true)
      }
      // With duration 100, a position of 90 or more qualifies, and zero duration never does. Once
      // currentItem holds a value, later ticks skip this block.
      if (currentPosition.toLong() >= duration.toLong() - 10 &&
        playerViewModel.controlsShown.value == false &&
        duration != 0.0 &&
        queue.isNotEmpty() &&
        playerViewModel.currentItem.value == null
      ) {
        // Trigger next video when end reached
        val viewModel = playerViewModel
        val video = queue[queueIndex]
        // currentItem is set only when controls don't auto-hide, but results and onPlayNext are
        // posted either way.
        if (!viewModel.controlsAutoHide) {
          viewModel.currentItem.setValueSafely(video)
        }
        barViewModel.results.postValue(queue[queueIndex])
        listener?.onPlayNext()
      }
      listener?.onTimeUpdate(currentPosition, duration)
    }

  }

}
