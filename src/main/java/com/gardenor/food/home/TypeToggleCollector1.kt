/*
 * Mirrors a Boolean flow onto branchedChannelsFlow for one fixed home section: true adds the
 * section and false removes it.
 */
package com.gardenor.food.home

import kotlinx.coroutines.flow.FlowCollector

class TypeToggleCollector1(private val fragment: HomeRecipesListFragment, private val type: HomeRecipesListViewModel.HomeSection): FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        fragment.viewModel.run { if (value) branchedChannelsFlow.add(type) else branchedChannelsFlow.remove(type) }
    }
}
