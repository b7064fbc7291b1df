package app.player2

/**
 * Runs whenever isPlaying turns false, unless ad suppression is active.
 */
class PauseCallback(private val c: PlayerFragment) : Function0<Unit> {
    override fun invoke() {
        c.onPauseClicked()
        c.playerInterface.getPosition()
        c.updateProgress()
    }
}
