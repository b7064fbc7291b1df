/*
 * Emits the view model's current recipe info to its event flow, or returns without emitting when
 * the info is null.
 */
package app.recipe

class OpenTimerConfigurationCoroutine(private val viewModel: TimerViewModelBase) {
  suspend fun run() {
    val events = viewModel.recipeInfoEvents
    events.emit(viewModel.recipeInfo ?: return)
  }
}
