package app.player2

/**
 * Leaves fullscreen if needed and switches the player to picture-in-picture.
 */
class PipModeLambda(
    val fragment: PlayerFragment,
) : (Unit) -> Unit {
    override fun invoke(p1: Unit) {
        // Only an exact true leaves fullscreen first. A null state is treated as not fullscreen.
        if (fragment.playerViewModel.fullscreen.d() == true) {
            fragment.applyFullscreen(false)
        }
        fragment.switchToMode("pip")
    }
}
