/*
 * Sends each screen builder at once if the fragment is at least resumed. If the lifecycle is
 * already destroyed, the builder is dropped. Otherwise a LifecycleResumedObserver is registered,
 * which sends the builder on the next resume.
 */
package com.gardenor.food.recipe.full

import analytics.ScreenBuilder
import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.flow.FlowCollector

class LifecycleFlowCollector(private val fragment: RecipeFragment) : FlowCollector<ScreenBuilder> {
    override suspend fun emit(value: ScreenBuilder) {
        val lifecycle = fragment.lifecycle
        val state = Lifecycle.State.RESUMED
        // This is checked first because DESTROYED is the lowest state, and an observer added now
        // would never see a resume.
        if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
            // Nothing is sent once the lifecycle is destroyed
        } else if (lifecycle.currentState.isAtLeast(state)) {
            value.send()
        } else {
            // Each deferred builder gets its own observer, so two emissions while paused send two
            // events on resume.
            lifecycle.addObserver(LifecycleResumedObserver(lifecycle, value))
        }
    }
}
