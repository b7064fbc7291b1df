/*
 * Suspends while each Boolean emission toggles the given section in branchedChannelsFlow through
 * TypeToggleCollector1.
 */
package com.gardenor.food.home

import kotlinx.coroutines.flow.Flow

suspend fun TypeToggleJob1(example: Flow<*>, fragment: HomeRecipesListFragment, type: HomeRecipesListViewModel.HomeSection) {
    example.collect(TypeToggleCollector1(fragment, type))
}
