/*
 * Releases the player fragment whenever invoked, ignoring its Unit argument.
 */
package app.player2

class PlaybackRestartHandler(
  private val player: PlayerFragment
) : (Unit) -> Unit {
  override fun invoke(it: Unit) {
    player.release()
  }
}
