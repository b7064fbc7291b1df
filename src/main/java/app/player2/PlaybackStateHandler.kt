/*
 * Releases the player unless playbackState is 1 and fullscreen is explicitly not requested.
 */
package app.player2

class PlaybackStateHandler(
  private val player: PlayerFragment
) : (Unit) -> Unit {
  override fun invoke(it: Unit) {
    player.apply {
      // A null fullscreenRequested value also leads to a release.
      if (playbackState != 1 || playerViewModel.fullscreenRequested.value != false) {
        release()
      }
    }
  }
}
