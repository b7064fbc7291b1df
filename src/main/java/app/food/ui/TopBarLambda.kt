package app.food.ui

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

/** Applies the Material 3 theme from [theme] and [model] around [content]. */
@Composable
internal fun TopBarLambda(
    theme: FoodColors,
    model: FoodTypography,
    content: @Composable () -> Unit,
) {
    // Outermost theme layer: Material 3, then Material, then both text styles, then content.
    MaterialTheme(
        colorScheme = theme.colorScheme,
        typography = model.typography,
        content = { ScaffoldBodyLambda(theme, model, content) },
    )
}
