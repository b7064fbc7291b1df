/*
 * Suspends while each Boolean emission toggles the given section in articlesFlow through
 * TypeToggleCollector2.
 */
package com.gardenor.food.home

import kotlinx.coroutines.flow.Flow

suspend fun TypeToggleJob2(example: Flow<*>, fragment: HomeRecipesListFragment, type: HomeRecipesListViewModel.HomeSection) {
    example.collect(TypeToggleCollector2(fragment, type))
}
