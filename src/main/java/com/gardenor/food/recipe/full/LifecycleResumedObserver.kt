/*
 * Waits for the lifecycle to reach RESUMED, then sends the screen builder exactly once and removes
 * itself. On destroy, it removes itself without sending. LifecycleFlowCollector registers it when
 * a builder arrives before the fragment is resumed.
 */
package com.gardenor.food.recipe.full

import analytics.ScreenBuilder
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class LifecycleResumedObserver(
    private val lifecycle: Lifecycle,
    private val screenBuilder: ScreenBuilder,
) : LifecycleEventObserver {
    private val state = Lifecycle.State.RESUMED

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // upTo(RESUMED) is ON_RESUME, the event that moves the lifecycle into that state.
        val upTo = Lifecycle.Event.upTo(state)
        if (event == upTo) {
            // The observer is removed before sending, so a later resume cannot send the same
            // builder again.
            lifecycle.removeObserver(this)
            screenBuilder.send()
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            lifecycle.removeObserver(this)
        }
    }
}
