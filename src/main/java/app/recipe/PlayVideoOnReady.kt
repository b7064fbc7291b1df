/*
 * Selects the given video and emits its playback info once self's player is ready, either
 * immediately or through a lazy task queued on pendingTasks.
 */
package app.recipe

import com.gardenor.food.model.Video
import com.gardenor.food.model.VideoInfo
import com.gardenor.food.recipe.full.BaseRecipeDisplayViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async

suspend fun CoroutineScope.playVideoOnReady(self: BaseRecipeDisplayViewModel, video: Video.VideoInfo?, viewModel: BaseRecipeDisplayViewModel, info: VideoInfo?) {
    if (self.playerReady.get()) {
        if (video != null) {
            viewModel.playerEventsListener.onVideoSelected(video)
        }
        // A null info still emits null, so listeners receive an event either way.
        viewModel.infoEvents.emit(info?.toPlaybackInfo())
    } else {
        // The steps are the same but deferred, and LAZY keeps them from running before being
        // started.
        self.pendingTasks.addLast(async(start = CoroutineStart.LAZY) {
            if (video != null) {
                viewModel.playerEventsListener.onVideoSelected(video)
            }
            viewModel.infoEvents.emit(info?.toPlaybackInfo())
        })
    }
}
