package app.player2

/**
 * Runs when playback starts, unless ad suppression is active.
 */
class PlayCallback(private val c: PlayerFragment) : Function0<Unit> {
    override fun invoke() {
        c.onVideoResumed()
        c.playerInterface.getPosition()
        c.updateProgress()
    }
}
