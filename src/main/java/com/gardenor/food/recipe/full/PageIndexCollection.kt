/*
 * Collects page indexes from a flow, passing each one on to ad prefetching.
 */
package com.gardenor.food.recipe.full

import kotlinx.coroutines.flow.Flow

private class PageIndexCollection(
    private val state: Flow<Int>,
    private val model: RecipeViewModel,
) {

    suspend fun collect() {
        state.collect(PageIndexCollector(model))
    }
}
