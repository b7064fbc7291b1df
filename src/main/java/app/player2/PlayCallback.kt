/*
 * Tells the fragment the video resumed, then refreshes its progress display.
 */
package app.player2

class PlayCallback(private val fragment: PlayerFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.onVideoResumed()
        fragment.playerInterface.getPosition()
        fragment.updateProgress()
    }
}
