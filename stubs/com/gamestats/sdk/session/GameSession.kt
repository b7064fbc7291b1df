// Stand-in for the game-analytics SDK com.gamestats.sdk: the session state that Tracker updates.
package com.gamestats.sdk.session

object GameSession {
    class Tracking {
        @Volatile
        var isEnabled: Boolean = true
    }

    val tracking = Tracking()

    /** Set by a tracked StartEvent, cleared by a StopEvent. */
    @Volatile
    var sessionStarted: Boolean = false
        internal set

    fun isActive(): Boolean = sessionStarted
}
