package app.player2

import com.google.android.exoplayer2.ui.d_2

class PlayerControlListener(
  private val owner: ExoPlayerInterface
) : d_2.l_2 {
  /**
   * Hides the player controller whenever this callback fires.
   */
  override fun o() {
    owner.playerView.hideController()
  }
}
