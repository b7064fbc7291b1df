/*
 * Wraps a composable block so calling the object renders it; changed is only carried.
 */
package app.food.ui2

import androidx.compose.runtime.Composable

public class ContentLambda(
    public val changed: Int,
    public val content: @Composable () -> Unit,
) {
    @Composable
    public operator fun invoke() {
        content()
    }
}
