package app.food.ui

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable

/** Applies the Material theme from [theme] and [model] around [content]. */
@Composable
internal fun ScaffoldBodyLambda(
    theme: FoodColors,
    model: FoodTypography,
    content: @Composable () -> Unit,
) {
    // Nested inside TopBarLambda's Material 3 theme; the text-style providers sit inside this
    // theme.
    MaterialTheme(
        colors = theme.colors,
        typography = model.typographyLegacy,
        content = { SurfaceContentLambda(content) },
    )
}
