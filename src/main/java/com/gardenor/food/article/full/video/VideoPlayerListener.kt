/*
 * Reports playback of the article video to the tracking base class and copies player events into
 * ArticleVideoViewModel. Entity, title and length are read from the view model's current video
 * info at the moment of each call, so they follow whichever videoId was loaded last.
 */
package com.gardenor.food.article.full.video

import app.adapters.emitUnitInViewModel
import app.player.VideoPlaybackTracker

class VideoPlayerListener(private val viewModel: ArticleVideoViewModel) : VideoPlaybackTracker(
    "embed",
    "Recipe_Page",
) {
    /**
     * With no info loaded this returns "null-null", because a null id and a null title are both
     * rendered as "null".
     */
    override fun getRelatedEntity(): String =
        viewModel.currentVideoInfo.value?.id.toString() + "-" + viewModel.currentVideoInfo.value?.title
    override fun getPlayingLength(): String? =
        viewModel.currentVideoInfo.value?.video?.duration?.toString()
    override fun getPlayingTitle(): String =
        viewModel.currentVideoInfo.value?.video?.id.toString() + "-" + viewModel.currentVideoInfo.value?.video?.title

    /**
     * Sends a close request to the screen and marks the player as loading until the next change of
     * video type clears the flag.
     */
    override fun onAdCompleted() {
        viewModel.closeRequests.emitUnitInViewModel(viewModel)
        viewModel.isLoading.value = true
    }

    override fun onFullscreenExited() {
    }

    override fun onSeeking() {
        viewModel.isVideoPlaying.value = true
    }

    override fun onVideoPlay() {
        super.onVideoPlay()
        viewModel.isVideoPlaying.value = true
    }

    override fun onResumed() {
        super.onResumed()
        viewModel.isVideoPlaying.value = true
    }

    override fun onSourceChanged(mode: String?) {
        if (mode != null) playerType = mode
        // The previous mode is saved only when entering "dedicated", so repeated "dedicated"
        // events keep the first backup. Any other mode, including null, clears the backup, but a
        // null mode leaves playerType unchanged.
        if(viewModel.playerMode.value != "dedicated" && mode == "dedicated") {
            viewModel.dedicatedModeBackup = viewModel.playerMode.value
        } else if(mode != "dedicated") {
            viewModel.dedicatedModeBackup = null
        }
        viewModel.playerMode.value = mode
    }
}
