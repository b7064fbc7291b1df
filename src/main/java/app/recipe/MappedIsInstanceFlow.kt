/*
 * Maps recipe view states to a Boolean stream that is true only for EmptyState.
 */
package app.recipe

import com.gardenor.food.recipe.full.RecipeViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

class MappedIsInstanceFlow(private val flow: StateFlow<RecipeViewModel.RecipeViewState>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Each collected state yields one emission, even when the result repeats.
        flow.collect { state -> collector.emit(state is RecipeViewModel.RecipeViewState.EmptyState) }
    }
}
