/*
 * Passes each fullscreen change straight to the fragment's setFullscreen.
 */
package app.player2

class FullscreenCallback(private val fragment: PlayerFragment) : Function1<Boolean, Unit> {
    override fun invoke(fullscreen: Boolean) {
        fragment.setFullscreen(fullscreen)
    }
}
