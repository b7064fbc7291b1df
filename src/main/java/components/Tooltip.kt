/*
 * Draws a tooltip as a column: an optional triangle on top, then a rounded bubble holding the
 * texts and a close icon, then an optional triangle below. Arrow and bubble are filled with the
 * same theme colour, so they read as one shape. Tapping the icon calls the caller's close
 * callback.
 */
package components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.GenericShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import app.food.ui.FoodTheme

/**
 * Where a tooltip's arrow points: at the view above it or below it.
 */
enum class TooltipDirection { POINTING_TOP, POINTING_BOTTOM }

/**
 * A bubble with a title, a subtitle and a close button, with an arrow on the side of [direction].
 */
@Composable
fun Tooltip(
    direction: TooltipDirection,
    title: String,
    subtitle: String,
    onCloseButtonClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val background = FoodTheme.colors.tooltipBackground
    // The triangle is 16 by 8 dp. Pointing up, its apex sits at the middle of the top edge (8 dp,
    // 0) and its base runs along the bottom. Pointing down, its base runs along the top and its
    // apex sits at (8 dp, 8 dp).
    val arrow = Modifier.size(width = 16.dp, height = 8.dp).background(background, GenericShape { size, _ ->
        if (direction == TooltipDirection.POINTING_TOP) {
            moveTo(size.width / 2, 0f); lineTo(size.width, size.height); lineTo(0f, size.height)
        } else {
            moveTo(0f, 0f); lineTo(size.width, 0f); lineTo(size.width / 2, size.height)
        }
        close()
    })
    // Centring the column's children keeps the arrow above or below the middle of the bubble.
    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        if (direction == TooltipDirection.POINTING_TOP) Box(arrow)
        Row(
            modifier = Modifier.background(background, RoundedCornerShape(8.dp)).padding(start = 12.dp, top = 8.dp, bottom = 8.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // The weight gives the texts all the width left beside the close button, so long texts
            // wrap instead of pushing the button out.
            Column(modifier = Modifier.weight(1f)) {
                Text(text = title, style = FoodTheme.typography.boldSubtitle, color = FoodTheme.colors.text)
                Text(text = subtitle, style = FoodTheme.typography.text, color = FoodTheme.colors.body)
            }
            IconButton(onClick = onCloseButtonClick) {
                Icon(Icons.Filled.Close, contentDescription = null)
            }
        }
        if (direction == TooltipDirection.POINTING_BOTTOM) Box(arrow)
    }
}
