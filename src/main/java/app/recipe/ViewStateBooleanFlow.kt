/*
 * Turns a view-state StateFlow into a Boolean flow that is true only while the state is
 * LoadedState, by wrapping each downstream collector in a mapping collector.
 */
package app.recipe

import com.gardenor.food.recipe.full.RecipeViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

class ViewStateBooleanFlow(private val source: StateFlow<RecipeViewModel.ViewState>) : Flow<Boolean> {
  override suspend fun collect(collector: FlowCollector<Boolean>) {
    // A StateFlow never completes, so this collect suspends until its coroutine is cancelled.
    source.collect(ViewStateBooleanCollector(collector))
  }

  class ViewStateBooleanCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<RecipeViewModel.ViewState> {
    override suspend fun emit(value: RecipeViewModel.ViewState) {
      collector.emit(value is RecipeViewModel.ViewState.LoadedState)
    }
  }
}
