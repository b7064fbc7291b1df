/*
 * Draws a toggle chip whose outline, fill and text colors depend on whether it is selected.
 * Clicking it asks the caller to flip the selection. The chip keeps no state of its own, so it
 * only changes when the caller passes a new selected value.
 */
package app.food.ui2

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.food.ui.LocalFoodColors
import app.food.ui.LocalFoodTypography
import app.food.ui.FoodColors

/**
 * The caller owns the selection, so whatever onSelected receives must be stored and passed back in
 * as selected, or the chip never changes.
 */
@Composable
fun SelectableChip(
    text: String,
    modifier: Modifier = Modifier,
    selected: Boolean,
    onSelected: (Boolean) -> Unit,
) {
    val colors = LocalFoodColors.current
    val typography = LocalFoodTypography.current

    val outlineColor =
        if (selected) colors.primary
        else {
            // The unselected outline gray follows the system dark-mode setting, not a color from
            // LocalFoodColors.
            if (isSystemInDarkTheme()) FoodColors.lightGray
            else FoodColors.paleGray
        }
    val textColor = if (selected) colors.colorScheme.onPrimary else colors.text
    val background = if (selected) colors.primary else Color.Unspecified
    val chipModifier = modifier
        .height(35.dp)
        .semantics(mergeDescendants = false) {
            // This reports the selection state to accessibility services. Because mergeDescendants
            // is false, the button's text is not merged into this node.
            this.selected = selected
        }
    // The handler is keyed on selected as well as onSelected, so it always sends the inverse of
    // the current value. If the chip is selected, a click sends false. If the key were onSelected
    // alone, a chip toggled from true to false would keep sending false.
    val onSelectChange = remember(onSelected, selected) {
        fun() {
            onSelected(!selected)
        }
    }
    OutlinedButton(
        modifier = chipModifier,
        colors = ButtonDefaults.outlinedButtonColors(
            containerColor = background,
            contentColor = textColor
        ),
        onClick = onSelectChange,
        border = BorderStroke(1.dp, outlineColor),
        contentPadding = PaddingValues(20.dp, 5.dp)
    ) {
        Text(text = text, color = textColor, style = typography.mediumText)
    }
}
