/*
 * Wraps a plain composable as an AnimatedVisibilityScope.(Boolean) content lambda.
 */
package app.articles.list

import androidx.compose.runtime.Composable
import androidx.compose.animation.AnimatedVisibilityScope

class AnimatedContentLambda(val changed: Int, val content: @Composable () -> Unit) :
    @Composable AnimatedVisibilityScope.(Boolean) -> Unit {

    @Composable
    override operator fun invoke(
        scope: AnimatedVisibilityScope,
        targetState: Boolean
    ) {
        // The scope and targetState are ignored, so every state renders the same content.
        content()
    }
}
