/*
 * Waits on isLoading, then signals closeRequests through emitUnit.
 */
package video.player

import app.adapters.emitUnit
import com.gardenor.food.article.full.video.ArticleVideoViewModel
import flowutil.awaitValue

private suspend fun ArticleVideoViewModel.updatePlayerContainers() {
    isLoading.awaitValue()
    closeRequests.emitUnit()
}
