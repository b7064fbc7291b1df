/*
 * Starts playback of an article video once the view model is ready for it.
 */
package video.player

import com.gardenor.food.article.full.video.ArticleVideoViewModel
import com.gardenor.food.model.Video
import com.gardenor.food.model.VideoInfo
import flowutil.awaitValue
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first

private suspend fun ArticleVideoViewModel.playVideo(
    item: VideoInfo,
    playerVideo: Video.VideoInfo,
) {
    // Waits until videoType gives a value equal to the item's type, and then for isLoading, before
    // the player gets the video.
    videoType.filter { it == item.video.type }.first()
    isLoading.awaitValue()
    playerListener.setVideo(playerVideo)
    uiEvents.emit(item.toPlaybackInfo())
}
