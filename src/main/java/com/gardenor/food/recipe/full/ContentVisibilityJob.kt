/*
 * Collects the visibility flow into a ContentVisibilityCollector, suspending until the flow ends
 * or the coroutine is cancelled.
 */
package com.gardenor.food.recipe.full

import kotlinx.coroutines.flow.Flow

suspend fun ContentVisibilityJob(
    flow: Flow<Boolean>,
    fragment: RecipeFragment,
) {
    flow.collect(ContentVisibilityCollector(fragment))
}
