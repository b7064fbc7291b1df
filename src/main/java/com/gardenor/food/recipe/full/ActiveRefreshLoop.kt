/*
 * Waits one minute, then pings the view model's watch-time manager with a freshly built target,
 * repeating until a ping returns true.
 */
package com.gardenor.food.recipe.full

import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.minutes

private class ActiveRefreshLoop(private val model: RecipeViewModel) {

    suspend operator fun invoke() {
        var shouldTrackLivePopularity = false
        while (!shouldTrackLivePopularity) {
            delay(1.minutes)
            shouldTrackLivePopularity = model.watchTimeManager.ping(
                RecipeViewModel.buildWatchTimeTarget(model)
            )
        }
    }
}
