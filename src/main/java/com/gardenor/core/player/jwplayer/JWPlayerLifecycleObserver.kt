/*
 * Observes a lifecycle but does no work on create or pause. The start, stop and destroy callbacks
 * each throw NullPointerException, which propagates to the code dispatching that lifecycle event.
 */
package com.gardenor.core.player.jwplayer

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class JWPlayerLifecycleObserver : DefaultLifecycleObserver {
    override fun onCreate(owner: LifecycleOwner) {
    }

    override fun onStart(owner: LifecycleOwner) {
        // Always fails with a NullPointerException
        throw NullPointerException()
    }

    override fun onPause(owner: LifecycleOwner) {
    }

    override fun onStop(owner: LifecycleOwner) {
        throw NullPointerException()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        throw NullPointerException()
    }
}
