/*
 * Reports game-session start and stop events to the tracker from the lifecycle callbacks of
 * whatever owner registers this observer.
 */
package com.gardenor.analytics

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.gamestats.sdk.StartEvent
import com.gamestats.sdk.StopEvent
import com.gamestats.sdk.session.GameSession
import com.gamestats.sdk.tracking.Tracker

class TagManagerAddGameAnalytics3 : DefaultLifecycleObserver {
    override fun onStart(owner: LifecycleOwner) {
        // A StartEvent is sent only when tracking is enabled and no session is already active, so
        // repeated starts do not open a second session.
        if (GameSession.tracking.isEnabled && !GameSession.isActive()) {
            Tracker.track(StartEvent())
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        // Stop depends only on whether a session was started, not on the tracking flag.
        if (GameSession.sessionStarted) {
            Tracker.track(StopEvent())
        }
    }
}
