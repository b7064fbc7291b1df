/*
 * When the watched recipe's id is no longer in the manager's tracked ids, this takes the manager's
 * mutex, resets the stored watch info, and hands the previous info to tryTrackWatchNow.
 */
package com.gardenor.food.recipe.full

import com.gardenor.food.wire.recipe.RecipeWatchInfo
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.sync.withLock
import storage.writeValue

class RecipeStoppedLambda(
    private val timeManager: RecipeWatchTimeManager,
    private val recipeRef: RecipeWatchTimeManager.WatchTarget
) {
    suspend operator fun invoke() {
        if (recipeRef.id !in timeManager.trackedIds) {
            timeManager.mutex.withLock {
                // Only the first value of the flow is read, and only when its id matches this
                // recipe; the value read before the store is reset is what gets tracked.
                timeManager.watchInfoFlow.firstOrNull()?.takeIf { it.id == recipeRef.id }
                    ?.also { timeManager.watchInfoStore.writeValue(RecipeWatchInfo()) }
                    ?.also { timeManager.tryTrackWatchNow(it) }
            }
        }
    }
}
