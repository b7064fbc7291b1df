/*
 * For each emitted triple, shows a TimerEndedDialogFragment in childFragmentManager, passing its
 * three parts in order.
 */
package com.gardenor.food.recipe.full

import timer.TimerEndedDialogFragment

import kotlinx.coroutines.flow.Flow

internal suspend fun RecipeFragment.collectTimer(flow: Flow<Triple<Long, String, Boolean>>) {
	flow.collect {
		TimerEndedDialogFragment.show(childFragmentManager, it.first, it.second, it.third)
	}
}
