/*
 * Decides whether a video request resumes what the player already holds or starts a new item.
 */
package app.recipe

import app.player2.PlayerFragment
import app.player4.VideoItem
import com.gardenor.food.recipe.full.BaseRecipeDisplayActivity

internal class PlayVideoJob(
    private val player: PlayerFragment,
    private val mediaItem: VideoItem?,
    private val activity: BaseRecipeDisplayActivity
) {
    fun run() {
        val current = player.currentVideo
        // A null request while a video is loaded, or a request equal to the current video, only
        // resumes a paused player; a different non-null item resets videoFinished and starts
        // playing, and a null request with nothing loaded does nothing.
        if ((mediaItem == null && current != null) || current == mediaItem) {
            if (!player.playerInterface.isPlaying) {
                player.playerInterface.resume()
            }
        } else {
            mediaItem?.let {
                activity.viewModel.videoFinished.value = false
                player.playVideo(it, false)
            }
        }
    }
}
