/*
 * Hands the mute flag to the player interface's a, and in dedicated mode shows the controls and
 * restarts their hide timer.
 */
package app.player2

class MuteCallback(private val c: PlayerFragment) : Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {

        c.playerInterface.a(p1)

        if (c.getCurrentMode() == "dedicated") {
            c.playerViewModel.controlsVisibleAfterDelay.value = true

            c.playerViewModel.hideJob?.cancel()

            c.playerViewModel.hideControlsAfterDelay()
        }
    }
}
