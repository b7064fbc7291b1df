/*
 * Drains the flow, casting each event to AuthRequest and otherwise ignoring it.
 */
package com.gardenor.food.recipe.full

import kotlinx.coroutines.flow.Flow

class RecipeFragmentNoOpJob(
    private val flow: Flow<Any?>,
) {

    suspend fun start() {
        flow.collect(RecipeFragmentNoOpCollector())
    }
}
