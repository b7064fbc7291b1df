/*
 * Shows a centered loading spinner while visible is true, and otherwise the supplied content
 * inside LastNewsContainer with onAction as its click handler.
 */
package app.ui.overlay

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.ui.article.CardWidth

class OverlayContent(
    val mode: Int,
    val content: @Composable () -> Unit,
    val onAction: () -> Unit,
    val changedBits: Int,
    val defaultBits: Int
) {

    @Composable
    operator fun invoke(visible: Boolean) {
        if (visible) {
            // A mode of 0 sizes the placeholder to 90% of the available width, and any other mode
            // uses CardWidth. The height then follows at 16:9, so a 320 dp box is 180 dp tall.
            Box(
                modifier = (if (mode == 0) Modifier.fillMaxWidth(.9f) else Modifier.width(CardWidth))
                    .aspectRatio(16f / 9f),
                contentAlignment = Alignment.Center,
            ) {
                CircularProgressIndicator()
            }
        } else {
            // This branch always fills the full width, whatever the mode.
            LastNewsContainer(
                content = content,
                onClick = onAction,
                modifier = Modifier.fillMaxWidth(),
            )
        }
    }
}
