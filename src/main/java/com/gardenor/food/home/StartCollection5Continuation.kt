/*
 * Suspends until the flow completes, passing each value to FilteredListOpenCollector.
 */
package com.gardenor.food.home

import kotlinx.coroutines.flow.Flow

internal suspend fun StartCollection5Continuation(flow: Flow<*>, f: HomeRecipesListFragment) {
    flow.collect(FilteredListOpenCollector(f))
}
