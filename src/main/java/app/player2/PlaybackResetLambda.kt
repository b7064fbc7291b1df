package app.player2

/**
 * Toggles fullscreen each time it is invoked.
 */
class PlaybackResetLambda(
    val fragment: PlayerFragment,
) : (Unit) -> Unit {
    override fun invoke(p1: Unit) {
        // A null fullscreen value passes false, so an unknown state never enters fullscreen.
        fragment.applyFullscreen(fragment.playerViewModel.fullscreen.d() == false)
    }
}
