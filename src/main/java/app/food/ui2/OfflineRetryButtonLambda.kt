/*
 * Pairs composable content with its action callback; invoking the object renders content given
 * onAction.
 */
package app.food.ui2

import androidx.compose.runtime.Composable

public class OfflineRetryButtonLambda(
    public val content: @Composable (onAction: () -> Unit) -> Unit,
    public val onAction: () -> Unit,
    public val flags: Int,
) {
    @Composable
    public operator fun invoke() {
        content(onAction)
    }
}
