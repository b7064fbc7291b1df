/*
 * Suspends while feeding each emission to a ListTypesCollector built from the given scope and
 * fragment.
 */
package com.gardenor.food.home

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

suspend fun StartCollectionJob1(example: Flow<*>, scope: CoroutineScope, fragment: HomeRecipesListFragment) {
    example.collect(ListTypesCollector(scope, fragment))
}
