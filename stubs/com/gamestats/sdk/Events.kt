// Stand-in for the game-analytics SDK com.gamestats.sdk, which no registry serves: the session events
// that com.gardenor.analytics.TagManagerAddGameAnalytics3 tracks.
package com.gamestats.sdk

sealed class SessionEvent

class StartEvent : SessionEvent()

class StopEvent : SessionEvent()
