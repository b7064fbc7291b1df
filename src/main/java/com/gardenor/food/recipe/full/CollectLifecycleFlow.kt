/*
 * Collects screen builders; LifecycleFlowCollector sends each one once the fragment is resumed, or
 * never if the fragment is destroyed.
 */
package com.gardenor.food.recipe.full

import analytics.ScreenBuilder
import kotlinx.coroutines.flow.Flow

suspend fun CollectLifecycleFlow(flow: Flow<ScreenBuilder>, fragment: RecipeFragment) {
    flow.collect(LifecycleFlowCollector(fragment))
}
