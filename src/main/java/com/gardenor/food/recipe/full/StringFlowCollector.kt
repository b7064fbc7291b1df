/*
 * Sets each emitted string as the player mode on the fragment's baseDisplayViewModel, with
 * RecipeFragment's companion object as the receiver.
 */
package com.gardenor.food.recipe.full

import kotlinx.coroutines.flow.FlowCollector

class StringFlowCollector(private val fragment: RecipeFragment) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        with(RecipeFragment) {
            fragment.baseDisplayViewModel.setPlayerMode(value)
        }
    }
}
