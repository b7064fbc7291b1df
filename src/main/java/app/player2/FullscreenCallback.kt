package app.player2

/**
 * Called only when isFullscreen actually changes value.
 */
class FullscreenCallback(private val c: PlayerFragment) : Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {
        c.setFullscreen(p1)
    }
}
