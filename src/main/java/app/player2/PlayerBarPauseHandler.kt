/*
 * Pauses from the player bar by notifying the listener, closing the state bar and pausing
 * playback.
 */
package app.player2

class PlayerBarPauseHandler(
  private val player: PlayerFragment
) : (Unit) -> Unit {
  override fun invoke(it: Unit) {
    player.apply {
      listener?.onPaused()
      setStateBar(callerId = "player_bar", close = true)
      playerInterface.pause()
    }

  }
}
