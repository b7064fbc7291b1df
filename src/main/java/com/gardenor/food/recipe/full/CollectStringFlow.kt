/*
 * Collects strings, setting each one as the player mode of baseDisplayViewModel.
 */
package com.gardenor.food.recipe.full

import kotlinx.coroutines.flow.Flow

suspend fun CollectStringFlow(flow: Flow<String>, fragment: RecipeFragment) {
    flow.collect(StringFlowCollector(fragment))
}
