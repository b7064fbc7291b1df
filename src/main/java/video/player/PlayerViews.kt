/*
 * Wraps the two Android player views for Compose. The first is a bar that collapses to zero height
 * unless the mode is bar mode. The second is a 16:9 embed container that shows a spinner until it
 * is ready. Each composable passes its view to the caller through a callback when the view is
 * created. It passes null when it leaves composition, so the caller can drop its reference. The
 * update step does nothing, so each view is set up only once, in its factory.
 */
package video.player

import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.enki.Enki750g.R
import com.gardenor.core.player.view.PlayerBarView
import com.gardenor.core.player.view.PlayerContainerView

@Composable
fun PlayerBar(
    playerMode: String?,
    onSetPlayerBarView: (PlayerBarView?) -> Unit,
    modifier: Modifier,
) {
    AndroidView(
        factory = { context ->
            PlayerBarView(context).apply {
                id = R.id.player_bar
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                // The view starts hidden, and this composable never changes its visibility
                // afterwards.
                visibility = View.GONE
                onSetPlayerBarView(this)
            }
        },
        // Collapsed unless the player is shown in bar mode
        modifier = modifier.then(if (playerMode == "player_bar") Modifier else Modifier.height(0.dp)),
        update = EmptyPlayerBarAction
    )

    // The dispose block is keyed on Unit, so it is set up only once. rememberUpdatedState makes it
    // call the newest callback, not the one from the first composition.
    val latestOnSetPlayerBarView = rememberUpdatedState(onSetPlayerBarView)
    DisposableEffect(Unit) {
        onDispose {
            latestOnSetPlayerBarView.value(null)
        }
    }
}

@Composable
fun PlayerContainer(
    ready: Boolean,
    onSetPlayerEmbedView: (PlayerContainerView?) -> Unit,
    modifier: Modifier = Modifier,
) {
    Box(modifier = modifier.aspectRatio(16f / 9f), contentAlignment = Alignment.Center) {
        AndroidView(
            factory = { context ->
                PlayerContainerView(context).apply {
                    id = R.id.embed_player_container
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    onSetPlayerEmbedView(this)
                }
            },
            modifier = Modifier.fillMaxSize(),
            update = EmptyPlayerContainerAction
        )

        // While the container is not ready, the spinner is drawn at its centre, on top of the
        // view.
        if (!ready) {
            CircularProgressIndicator()
        }
    }

    // This follows the same pattern as PlayerBar: on dispose, the latest callback gets null.
    val latestOnSetPlayerEmbedView = rememberUpdatedState(onSetPlayerEmbedView)
    DisposableEffect(Unit) {
        onDispose {
            latestOnSetPlayerEmbedView.value(null)
        }
    }
}
