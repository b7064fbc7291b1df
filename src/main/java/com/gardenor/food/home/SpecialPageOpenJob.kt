/*
 * Suspends while routing every emission to a SpecialPageOpenCollector for this fragment.
 */
package com.gardenor.food.home

import kotlinx.coroutines.flow.Flow

suspend fun SpecialPageOpenJob(example: Flow<*>, fragment: HomeRecipesListFragment) {
    example.collect(SpecialPageOpenCollector(fragment))
}
