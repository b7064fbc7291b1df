package com.gardenor.food.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * This body as shown never returns normally. It always throws.
 */
class RunWhenAtLeastObserver : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Template body: the target state and block only exist in the inlined copies
        Lifecycle.Event.i(null)
        throw NullPointerException()
    }
}
