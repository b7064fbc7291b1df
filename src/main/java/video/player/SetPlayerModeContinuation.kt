/*
 * Waits on isLoading, then emits the given player mode name on messages.
 */
package video.player

import com.gardenor.food.article.full.video.ArticleVideoViewModel
import flowutil.awaitValue

private suspend fun ArticleVideoViewModel.setPlayerMode(playerModeName: String) {
    isLoading.awaitValue()
    messages.emit(playerModeName)
}
