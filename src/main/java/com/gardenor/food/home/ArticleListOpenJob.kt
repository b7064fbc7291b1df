/*
 * Suspends while routing every emission to an ArticleListOpenCollector for this fragment.
 */
package com.gardenor.food.home

import kotlinx.coroutines.flow.Flow

suspend fun ArticleListOpenJob(example: Flow<*>, fragment: HomeRecipesListFragment) {
    example.collect(ArticleListOpenCollector(fragment))
}
