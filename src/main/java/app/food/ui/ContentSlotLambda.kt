package app.food.ui

import androidx.compose.material.ProvideTextStyle
import androidx.compose.runtime.Composable

/** Provides the app's text style to Material [content]. */
@Composable
internal fun ContentSlotLambda(
    content: @Composable () -> Unit,
) {
    // Reading the local here makes this recompose when the provided typography changes.
    val typography = LocalFoodTypography.current
    // Merged with the current Material text style, so unset fields keep their outer values.
    ProvideTextStyle(value = typography.text, content = content)
}
