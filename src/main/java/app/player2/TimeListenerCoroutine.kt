/*
 * Polls the ExoPlayer on the main thread every 500 ms and passes position and duration, in
 * fractional seconds, to a callback until the coroutine is cancelled.
 */
package app.player2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class TimeListenerCoroutine(
    private val playerInterface: ExoPlayerInterface,
    private val callback: (position: Double, duration: Double) -> Unit
) {
    suspend fun run() = withContext(Dispatchers.Main.immediate) {
        TimeListenerLoop(playerInterface, callback).run()
    }

private class TimeListenerLoop(
    private val player: ExoPlayerInterface,
    private val callback: (position: Double, duration: Double) -> Unit
) {
    // Reports position and duration every 500 ms while the player is playing
    suspend fun run() {
        // The player is read only once; if none is attached, the loop never starts.
        val p = player.playerView.player ?: return

        while (true) {
            if (p.isPlaying) {
                // Unlike getPosition, this keeps the fraction: 2750 ms gives 2.75.
                val position = p.currentPosition / 1000.0
                val duration = p.duration / 1000.0
                callback(position, duration)
            }

                // The delay is where cancellation ends this otherwise endless loop.
                delay(500)
        }
    }
}

}
