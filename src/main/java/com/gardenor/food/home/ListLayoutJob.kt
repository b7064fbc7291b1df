/*
 * Suspends while routing every emission to a ListLayoutCollector for this fragment.
 */
package com.gardenor.food.home

import kotlinx.coroutines.flow.Flow

suspend fun ListLayoutJob(example: Flow<*>, fragment: HomeRecipesListFragment) {
    example.collect(ListLayoutCollector(fragment))
}
