package app.player2

import app.ui.setValueSafely

class QualityCallback(val fragment: PlayerFragment) : () -> Unit {
    override fun invoke() {
        // Without a current video nothing is updated. If no source matches or exists,
        // currentQuality keeps its value.
        fragment.currentVideo?.let { video ->

            val viewModel = fragment.playerViewModel
            viewModel.results.setValueSafely(video)

            // Keep the current quality if the video offers it, else fall back to its first source
            viewModel.currentQuality = video.findSourceByQuality(viewModel.currentQuality)?.quality
                ?: video.sources?.firstOrNull()?.quality
                ?: viewModel.currentQuality

            fragment.barViewModel.results.setValueSafely(video)
        }
    }
}
