/*
 * Suspends while collecting the flow, sending each value to RecipeCollector.
 */
package com.gardenor.food.home

import kotlinx.coroutines.flow.Flow

internal suspend fun StartCollection7Continuation(flow: Flow<*>, f: HomeRecipesListFragment) {
    flow.collect(RecipeCollector(f))
}
