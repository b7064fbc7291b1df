package app.player2

import app.ui.setValueSafely

class QualityCallback(val c: PlayerFragment) : () -> Unit {
    override fun invoke() {
        // Without a current video nothing is updated. If no source matches or exists,
        // currentQuality keeps its value.
        c.currentVideo?.let { video ->

            val v = c.playerViewModel
            v.results.setValueSafely(video)

            // Keep the current quality if the video offers it, else fall back to its first source
            v.currentQuality = video.findSourceByQuality(v.currentQuality)?.quality
                ?: video.sources?.firstOrNull()?.quality
                ?: v.currentQuality

            c.barViewModel.results.setValueSafely(video)
        }
    }
}
