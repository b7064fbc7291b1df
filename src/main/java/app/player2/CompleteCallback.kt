/*
 * When playback completes, refreshes progress, reports ended if the video is playable and complete
 * otherwise, then calls playNext.
 */
package app.player2

class CompleteCallback(private val fragment: PlayerFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.playerInterface.getPosition()
        fragment.updateProgress()

        if (fragment.currentVideo?.playable == true) {
            fragment.listener?.onVideoEnded()
        } else {
            fragment.listener?.onVideoComplete()
        }

        fragment.playNext()
    }
}
