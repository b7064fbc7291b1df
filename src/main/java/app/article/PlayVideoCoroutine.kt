/*
 * Coroutine body that plays a target video in the player fragment and resumes it instead of
 * restarting when it is already loaded.
 */
package app.article

import com.gardenor.food.article.full.ArticleActivity
import app.player2.PlayerFragment
import app.player4.VideoItem
import kotlinx.coroutines.CoroutineScope

internal class PlayVideoCoroutine(private val player: PlayerFragment,
								 private val target: VideoItem,
								 private val activity: ArticleActivity) : suspend (CoroutineScope) -> Unit {

	override suspend fun invoke(p1: CoroutineScope) {
		// When the target is a different item, the view model's playing flag is set false before
		// the new item starts.
		if (player.currentVideo == target) {
			if (!player.playerInterface.isPlaying)
				player.playerInterface.resume()
		} else {
			activity.videoViewModel.isVideoPlaying.value = false
			player.playVideo(target, false)
		}
	}
}
