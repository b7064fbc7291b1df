package com.gardenor.food.recipe.full

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import util.scope
import app.recipe.StopVideoWhenReady

class RecipeFragmentRefreshCollector(
    private val fragment: RecipeFragment,
) : FlowCollector<Unit> {
    /**
     * Each refresh launches its own stop job, and emit returns without waiting for it.
     */
    override suspend fun emit(value: Unit) {
        fragment.baseDisplayViewModel.apply {
            scope().launch(block = StopVideoWhenReady(this@apply, this@apply))
        }
    }
}
