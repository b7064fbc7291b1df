/*
 * If the source view model's player is ready, this emits an end event on the target view model at
 * once. Otherwise it appends a lazily started deferred to the source's pending tasks, which emits
 * the same event later.
 */
package app.recipe

import app.adapters.emitUnit
import com.gardenor.food.recipe.full.BaseRecipeDisplayViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async

class StopVideoWhenReady(private val viewModel: BaseRecipeDisplayViewModel,
                         private val targetViewModel: BaseRecipeDisplayViewModel) {
  suspend fun run(scope: CoroutineScope) {
    val vm = viewModel
    val target = targetViewModel
    if (vm.playerReady.get()) {
      emitUnit(target.endEvents)
    } else {
      // Queued until the player is ready
      vm.pendingTasks.addLast(scope.async(start = CoroutineStart.LAZY) {
        StopVideoWhenReadyAction(target).run()
      })
    }
  }

  /**
   * Body of the queued lazy deferred, which does nothing until that deferred is started or
   * awaited.
   */
  class StopVideoWhenReadyAction(private val targetViewModel: BaseRecipeDisplayViewModel) {
    suspend fun run() {
      val target = targetViewModel
      emitUnit(target.endEvents)
    }
  }
}
