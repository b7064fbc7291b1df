/*
 * Emits a tick event and then cancels the view model's timer manager, in that order.
 */
package app.recipe

import app.adapters.emitUnit

class TimerEndedHandler(private val viewModel: TimerViewModelBase) {
  suspend fun run() {
    viewModel.tickEvents.emitUnit()
    viewModel.timerManager.cancel()
  }
}
