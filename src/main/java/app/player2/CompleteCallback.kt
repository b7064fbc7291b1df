package app.player2

class CompleteCallback(private val c: PlayerFragment) : Function0<Unit> {
    override fun invoke() {
        c.playerInterface.getPosition()
        c.updateProgress()

        // Playable videos report onVideoEnded, others onVideoComplete. Both then advance.
        if (c.currentVideo?.playable == true) {
            c.listener?.onVideoEnded()
        } else {
            c.listener?.onVideoComplete()
        }

        c.playNext()
    }
}
