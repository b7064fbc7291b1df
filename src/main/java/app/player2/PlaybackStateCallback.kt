package app.player2

class PlaybackStateCallback(private val c: PlayerFragment) : Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {

        c.playerViewModel.apply {
            // Writes only on change, so mutedState observers are not re-notified.
            if (mutedState.value != p1) {
                mutedState.value = p1
            }
        }

        c.listener?.onMuted()
    }
}
