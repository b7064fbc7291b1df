/*
 * Copies a mute change into the view model's mutedState only when the value differs, then notifies
 * the listener, if one is set.
 */
package app.player2

class PlaybackStateCallback(private val fragment: PlayerFragment) : Function1<Boolean, Unit> {
    override fun invoke(muted: Boolean) {

        fragment.playerViewModel.apply {
            if (mutedState.value != muted) {
                mutedState.value = muted
            }
        }

        fragment.listener?.onMuted()
    }
}
