/*
 * Wraps composable content so invoking the object renders it with theme provided as the default
 * text style for nested text.
 */
package app.food.ui2

import androidx.compose.material.ProvideTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle

public class ThemedContentLambda(
    public val theme: TextStyle,
    public val content: @Composable () -> Unit,
) {
    @Composable
    public operator fun invoke() {
        ProvideTextStyle(theme) {
            content()
        }
    }
}
