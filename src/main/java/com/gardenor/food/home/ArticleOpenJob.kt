/*
 * Suspends while routing every emission to an ArticleOpenCollector for this fragment.
 */
package com.gardenor.food.home

import kotlinx.coroutines.flow.Flow

suspend fun ArticleOpenJob(example: Flow<*>, fragment: HomeRecipesListFragment) {
    example.collect(ArticleOpenCollector(fragment))
}
