/*
 * Tells the player fragment's listener that ads have completed.
 */
package app.player2

class AdsFinishedHandler(
  val player: PlayerFragment
) : (Unit) -> Unit {
  override fun invoke(it: Unit) {
    player.listener?.onAdsCompleted()
  }

}
