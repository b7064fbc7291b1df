/*
 * Maps recipe view states to a Boolean stream of each state's hasFooter flag.
 */
package app.recipe

import com.gardenor.food.recipe.full.RecipeViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

class MappedFieldFlow(private val flow: StateFlow<RecipeViewModel.RecipeViewState>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Collecting never completes, because collecting a StateFlow does not end.
        flow.collect { state -> collector.emit(state.hasFooter) }
    }
}
