/*
 * Forwards an ad-break start signal to the player fragment's listener, if one is set.
 */
package app.player2

class AdBreakStartHandler(
  private val player: PlayerFragment
) : (Unit) -> Unit {
  override fun invoke(it: Unit) {
    player.listener?.onAdStarted()
  }
}
