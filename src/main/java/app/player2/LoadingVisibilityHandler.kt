/*
 * Turns a boolean into the visibility of the player fragment's close button.
 */
package app.player2

import android.view.View

class LoadingVisibilityHandler(private val player: PlayerFragment) : (Boolean) -> Unit {
  override fun invoke(it: Boolean) {
    // False uses INVISIBLE, so the hidden button keeps its layout space.
    val visible = if (it == true) View.VISIBLE else View.INVISIBLE
    player.binding.apply {
      closeButton.visibility = visible
    }
  }

}
