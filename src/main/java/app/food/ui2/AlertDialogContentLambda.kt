package app.food.ui2

import androidx.compose.runtime.Composer

/**
 * Composable content wrapper that forwards the caller's change flags to [content].
 */
class AlertDialogContentLambda(
    val changed: Int,
    val content: (Composer, Int) -> Unit,
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, flags: Int) {
        // Skips only when the flags report no change and the composer may skip; otherwise runs
        // content with the stored flags.
        if ((flags and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            content(composer, changed and 0xe)
        }
    }
}
