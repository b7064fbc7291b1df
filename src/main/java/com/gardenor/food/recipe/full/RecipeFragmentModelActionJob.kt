/*
 * Collects the flow into a model-action collector. start suspends for as long as the flow keeps
 * emitting or until cancellation.
 */
package com.gardenor.food.recipe.full

import kotlinx.coroutines.flow.Flow

internal class RecipeFragmentModelActionJob(
    private val flow: Flow<Any?>,
    private val fragment: RecipeFragment,
) {
    suspend fun start() {

        flow.collect(
            RecipeFragmentModelActionCollector(
                fragment,
            ),
        )
    }
}
