/*
 * Starts loadMore for each section type in a reload event, each in its own coroutine on the given
 * scope, so emit returns without waiting for the loads to finish.
 */
package com.gardenor.food.home

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal class ListTypesCollector(
    private val scope: CoroutineScope,
    private val fragment: HomeRecipesListFragment,
) : FlowCollector<Collection<HomeRecipesListViewModel.HomeSection>> {
    override suspend fun emit(value: Collection<HomeRecipesListViewModel.HomeSection>) {
        for (type in value) scope.launch {
            fragment.listSectionsByType.getOrCompute(type).loadMore()
        }
    }

}
