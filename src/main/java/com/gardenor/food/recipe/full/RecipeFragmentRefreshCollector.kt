package com.gardenor.food.recipe.full

import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal class RecipeFragmentRefreshCollector(
    private val fragment: RecipeFragment,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        val model = fragment.baseDisplayViewModel
        // The value is ignored; emit returns without waiting, and the work runs in viewModelScope.
        model
            .viewModelScope
            .launch {
                model.installTimerConfiguration()
            }
    }
}
