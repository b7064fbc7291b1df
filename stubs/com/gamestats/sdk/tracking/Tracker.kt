// Stand-in for the game-analytics SDK com.gamestats.sdk: tracking a start or stop event opens or
// closes the session; there is no server to send the events to.
package com.gamestats.sdk.tracking

import com.gamestats.sdk.SessionEvent
import com.gamestats.sdk.StartEvent
import com.gamestats.sdk.StopEvent
import com.gamestats.sdk.session.GameSession

object Tracker {
    fun track(event: SessionEvent) {
        when (event) {
            is StartEvent -> GameSession.sessionStarted = true
            is StopEvent -> GameSession.sessionStarted = false
        }
    }
}
