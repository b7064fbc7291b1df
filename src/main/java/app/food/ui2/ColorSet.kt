package app.food.ui2

import androidx.compose.ui.graphics.Color
import app.food.ui.FoodColors

/**
 * Container and content colors of a clickable surface: first and second when enabled, third and
 * fourth when disabled.
 */
data class ColorSet(
    val first: Color,
    val second: Color,
    val third: Color,
    val fourth: Color,
) {
    companion object {
        /** A white surface with dark text; the disabled pair is greyed out. */
        val Default = ColorSet(Color.White, FoodColors.darkGray, FoodColors.veryPaleGray, FoodColors.lightGray)
    }
}
