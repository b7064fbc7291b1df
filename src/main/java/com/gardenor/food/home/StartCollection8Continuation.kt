package com.gardenor.food.home

import kotlinx.coroutines.flow.Flow

/**
 * Suspends until the flow completes; each emitted channel goes to DaldaLorCollector.
 */
internal suspend fun StartCollection8Continuation(flow: Flow<*>, f: HomeRecipesListFragment) {
    flow.collect(DaldaLorCollector(f))
}
