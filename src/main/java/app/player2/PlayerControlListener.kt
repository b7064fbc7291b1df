/*
 * Hides the player view's controller again whenever the controller's visibility changes.
 */
package app.player2

import com.google.android.exoplayer2.ui.StyledPlayerView

class PlayerControlListener(
  private val owner: ExoPlayerInterface
) : StyledPlayerView.ControllerVisibilityListener {
  override fun onVisibilityChanged(visibility: Int) {
    owner.playerView.hideController()
  }
}
