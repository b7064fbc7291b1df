/*
 * Adds or removes one home section in the view model's todayRecipesFlow, according to each emitted
 * Boolean.
 */
package com.gardenor.food.home

import kotlinx.coroutines.flow.FlowCollector

internal class ToggleContentTypeCollector(
    private val f: HomeRecipesListFragment,
    private val section: HomeRecipesListViewModel.HomeSection
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Null or non-Boolean values throw here.
        val value = value as Boolean
        if (value) {
            f.viewModel.todayRecipesFlow.add(section)
        } else {
            f.viewModel.todayRecipesFlow.remove(section)
        }
    }
}
