/*
 * Turns each Boolean into a player mode on the fragment's display view model: true launches
 * PauseVideoOnReady and sets "hidden", and false sets "embed".
 */
package com.gardenor.food.recipe.full

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import util.scope
import app.recipe.PauseVideoOnReady

class RecipeFragmentVisibilityCollector(
    private val fragment: RecipeFragment,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        fragment.baseDisplayViewModel.apply {
            (if (value) {
                // The pause is launched and not awaited, so setPlayerMode("hidden") does not wait
                // for it to finish.
                scope().launch(block = PauseVideoOnReady(this@apply, this@apply))
                "hidden"
            } else {
                "embed"
            }).let(this::setPlayerMode)
        }
    }
}
