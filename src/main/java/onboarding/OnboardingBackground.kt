package onboarding

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.drawscope.DrawScope
import app.food.ui.FoodColors

/**
 * Dims everything except the rect, which gets a light 0.05 tint. Nothing is drawn below
 * rect.bottom.
 */
fun DrawScope.OnboardingBackground(rect: Rect) {
    val overlayColor = FoodColors.darkGray
        .copy(
            alpha = 0.7f
        )

    // Top area: from 0 down to rect.top, e.g. rect 720..800 gives a band 720 high
    drawRect(
        color = overlayColor,
        size = size.copy(height = rect.top)
    )

    // Left of the rect
    drawRect(
        color = overlayColor,
        topLeft = Offset(0f, rect.top),
        size = rect.size.copy(width = rect.left)
    )

    // The rect itself, barely dimmed
    drawRect(
        color = FoodColors.darkGray.copy(alpha = 0.05f),
        topLeft = Offset(rect.left, rect.top),
        size = rect.size
    )

    // Right of the rect, up to the end of the canvas
    drawRect(
        color = overlayColor,
        topLeft = Offset(rect.right, rect.top),
        size = rect.size.copy(width = size.width - rect.right)
    )
}
