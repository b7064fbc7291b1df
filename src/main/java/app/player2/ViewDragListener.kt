package app.player2

import com.gardenor.util.view.DragConstraintLayout

/**
 * Watches the drag of the pip player: once a drag settles with the player swiped off the bottom
 * (the layout hides it right after this call), the player is dismissed.
 */
class ViewDragListener(private val fragment: PlayerFragment) : DragConstraintLayout.ViewDragStateListener {
    override fun onViewDragStateChanged(state: Int) {
        val root = fragment.view ?: return
        if (state == 0) {
            root.post {
                if (fragment.currentMode == "pip" && !root.isShown) fragment.onPlayerDismissed()
            }
        }
    }
}
