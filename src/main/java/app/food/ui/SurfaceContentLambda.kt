package app.food.ui

import androidx.compose.material3.ProvideTextStyle
import androidx.compose.runtime.Composable

/** Provides the app's text style to Material 3 content, then to Material [content]. */
@Composable
internal fun SurfaceContentLambda(
    content: @Composable () -> Unit,
) {
    // Material 3 style goes outermost; ContentSlotLambda then sets the Material style inside it.
    LocalFoodTypography.current.let { p: FoodTypography ->
        ProvideTextStyle(
            value = p.text,
            content = { ContentSlotLambda(content) },
        )
    }
}
