/*
 * Tells the fragment the video was paused, then refreshes its progress display.
 */
package app.player2

class PauseCallback(private val fragment: PlayerFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.onPauseClicked()
        fragment.playerInterface.getPosition()
        fragment.updateProgress()
    }
}
