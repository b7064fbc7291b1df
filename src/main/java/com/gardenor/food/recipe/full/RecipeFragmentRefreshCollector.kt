/*
 * Reacts to each refresh event by launching installTimerConfiguration in the view model's
 * viewModelScope, ignoring the event's value. The nested StopVideoCollector launches
 * StopVideoWhenReady in the view model's scope() instead.
 */
package com.gardenor.food.recipe.full

import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import util.scope
import app.recipe.StopVideoWhenReady

internal class RecipeFragmentRefreshCollector(
    private val fragment: RecipeFragment,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        val model = fragment.baseDisplayViewModel
        // emit returns right after launching, so the flow is not held back while the configuration
        // installs. The work is tied to the view model's lifetime, not the collecting coroutine.
        model
            .viewModelScope
            .launch {
                model.installTimerConfiguration()
            }
    }

    /**
     * The refresh collector of RecipeFragmentRefreshCollection's Unit events.
     */
    class StopVideoCollector(
        private val fragment: RecipeFragment,
    ) : FlowCollector<Unit> {
        override suspend fun emit(value: Unit) {
            fragment.baseDisplayViewModel.apply {
                scope().launch(block = StopVideoWhenReady(this@apply, this@apply))
            }
        }
    }
}
