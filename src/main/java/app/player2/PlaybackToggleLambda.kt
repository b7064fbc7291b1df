package app.player2

/**
 * Reacts to a requested play state: starts a pending video if one is waiting,
 * otherwise brings the player in line with the request.
 */
class PlaybackToggleLambda(
    val fragment: PlayerFragment,
) : (Boolean?) -> Unit {
    override fun invoke(p1: Boolean?) {
        // A pending start takes priority over a plain play request. A null request never counts as
        // play.
        if (p1 == true && fragment.playerViewModel.pendingStart.d() == true) {
            val playlistItem = if (fragment.config.playlistMode) {
                fragment.videoListAdapter.items.firstOrNull()
            } else {
                fragment.pendingVideo
            }
            if (playlistItem != null) fragment.playVideo(playlistItem, false)
            // Cleared even when no item was found, so a pending start is consumed only once.
            fragment.playerViewModel.pendingStart.l(false)
            return
        }
        // A null request never equals the Boolean from isPlaying(), so it pauses.
        if (p1 != fragment.playerInterface.isPlaying()) {
            if (p1 == true) fragment.playerInterface.play() else fragment.playerInterface.pause()
        }
    }
}
