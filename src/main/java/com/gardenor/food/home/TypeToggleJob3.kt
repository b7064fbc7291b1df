/*
 * Suspends while each Boolean emission toggles the given section in filteredRecipesFlow through
 * TypeToggleCollector3.
 */
package com.gardenor.food.home

import kotlinx.coroutines.flow.Flow

suspend fun TypeToggleJob3(example: Flow<*>, fragment: HomeRecipesListFragment, type: HomeRecipesListViewModel.HomeSection) {
    example.collect(TypeToggleCollector3(fragment, type))
}
