/*
 * Starts playback of a chosen video in the article's video view model, restarting the collection
 * job each time.
 */
package app.article

import androidx.lifecycle.viewModelScope
import com.gardenor.food.article.full.ArticleActivity
import com.gardenor.food.model.VideoInfo
import kotlinx.coroutines.launch

internal class CancelAndReloadAction(private val activity: ArticleActivity) : (VideoInfo) -> Unit {
	override fun invoke(video: VideoInfo) {
		val videoModel = activity.video

		// Cancel any previous collection job
		videoModel.collectJob?.cancel()
		// Keeping the job lets the next call cancel it before launching another.
		videoModel.collectJob = videoModel.viewModelScope.launch {
			videoModel.playVideo(video, video.video)
		}
	}
}
