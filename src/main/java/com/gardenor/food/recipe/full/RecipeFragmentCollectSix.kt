/*
 * Drains the flow with a collector whose emit does nothing, so collecting just runs the upstream.
 */
package com.gardenor.food.recipe.full

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun RecipeFragment.collectSix(flow: Flow<Any>) {
	flow.collect(object : FlowCollector<Any> {
		override suspend fun emit(value: Any) {

		}
	})
}
