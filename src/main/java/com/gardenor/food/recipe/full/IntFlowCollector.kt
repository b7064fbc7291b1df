/*
 * Converts each emitted number to an Int and runs PictureTypeSelectedFlow with the fragment's view
 * model and that Int in a newly launched coroutine.
 */
package com.gardenor.food.recipe.full

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import scopes.coroutineScopeOf

class IntFlowCollector(private val fragment: RecipeFragment) :
    FlowCollector<Number> {
    override suspend fun emit(value: Number) {
        // toInt truncates fractions, so 2.7 becomes 2.
        val i = value.toInt()
        with(fragment.viewModel) {
            // Launching in a separate scope lets emit return without waiting for
            // PictureTypeSelectedFlow.
            coroutineScopeOf(this).launch {
                PictureTypeSelectedFlow(this@with, i)
            }
        }
    }
}
