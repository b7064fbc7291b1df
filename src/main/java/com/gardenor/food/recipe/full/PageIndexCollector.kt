/*
 * Forwards each emitted page index to RecipeViewModel.prefetchAds for this model, suspending until
 * it returns.
 */
package com.gardenor.food.recipe.full

import kotlinx.coroutines.flow.FlowCollector

internal class PageIndexCollector(private val model: RecipeViewModel) : FlowCollector<Int> {

    override suspend fun emit(value: Int) {
        RecipeViewModel.prefetchAds(model, value)
    }
}
