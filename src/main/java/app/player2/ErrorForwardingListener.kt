/*
 * Reports ExoPlayer playback errors to an optional callback as an ErrorInfo that holds the message
 * of the most specific exception available; only the message is passed on.
 */
package app.player2

import app.player4.ErrorInfo
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player

class ErrorForwardingListener(
    private val errorCallback: ((ErrorInfo) -> Unit)?
) : Player.Listener {

    override fun onPlayerError(error: PlaybackException) {
        // With no callback, the error is dropped before any unwrapping.
        val callback = errorCallback ?: return
        // Unwrap the underlying cause for source, renderer and unexpected failures
        val e: Exception = when {
            // A PlaybackException that is not an ExoPlaybackException, or that has another type,
            // keeps its own message.
            error !is ExoPlaybackException -> error
            error.type == ExoPlaybackException.TYPE_SOURCE -> error.sourceException
            error.type == ExoPlaybackException.TYPE_RENDERER -> error.rendererException
            error.type == ExoPlaybackException.TYPE_UNEXPECTED -> error.unexpectedException
            else -> error
        }

        callback(
            ErrorInfo(
                message = e.message,
                exception = null
            )
        )
    }
}
