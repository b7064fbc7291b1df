/*
 * Emits a ready event on viewModel at once if self's player is ready, or queues that emission to
 * run later.
 */
package app.recipe

import com.gardenor.food.recipe.full.BaseRecipeDisplayViewModel
import app.adapters.emitUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async

suspend fun CoroutineScope.pauseVideoOnReady(self: BaseRecipeDisplayViewModel, viewModel: BaseRecipeDisplayViewModel) {
    if (self.playerReady.get()) {
        viewModel.readyEvents.emitUnit()
    } else {
        // LAZY keeps the task from running until whatever drains pendingTasks starts it.
        self.pendingTasks.addLast(async(start = CoroutineStart.LAZY) {
            viewModel.readyEvents.emitUnit()
        })
    }
}
