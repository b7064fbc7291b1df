/*
 * Suspends until the flow completes; MultipleItemCollector handles every emission.
 */
package com.gardenor.food.home

import kotlinx.coroutines.flow.Flow

internal suspend fun StartCollection6Continuation(flow: Flow<*>, f: HomeRecipesListFragment) {
    flow.collect(MultipleItemCollector(f))
}
