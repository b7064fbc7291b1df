/*
 * Turns the user's seek bar drags into seeks in seconds and restarts the five-second control-hide
 * timer while playing. It also refreshes progress when a drag starts or stops.
 */
package app.player2

import android.widget.SeekBar

class SeekBarListener(private val fragment: PlayerFragment) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // Progress set from code is ignored, so only the user's own changes cause a seek.
        if (fromUser) {
            // Progress is passed as seconds, matching seekTo.
            fragment.playerInterface.seekTo(progress.toDouble())

            fragment.playerViewModel.hideJob?.cancel()
            fragment.playerViewModel.also { v ->
                if (v.playingState.value == true) {
                    v.hideControlsAfterDelay(5000L)
                }
            }
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        if (seekBar != null) {
            seekBar.progress
            fragment.updateProgress()
        }
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        if (seekBar != null) {
            seekBar.progress
            fragment.updateProgress()
        }
    }
}
