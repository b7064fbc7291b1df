/*
 * Copies each emitted Boolean into the fragment view model's flag value, so the latest emission
 * wins.
 */
package com.gardenor.food.recipe.full

import kotlinx.coroutines.flow.FlowCollector

class RecipeFragmentFlagCollector(
    private val fragment: RecipeFragment,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        fragment.viewModel.flag.value = value
    }
}
