/*
 * Defines reusable composable lambdas for building button contents. buttonWithIcon draws an
 * optional icon and a 5 dp gap in a row, then hands the button text to a content lambda. The three
 * label lambdas differ only in text color: a fixed FoodColors value, the theme's text color, or no
 * color argument. The private samples combine these pieces: a Button with checkIcon, and a
 * FavoriteToggleButton whose remembered Boolean is flipped by a ToggleAction on each tap.
 */
package app.food.ui2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.food.ui.FoodColors
import app.food.ui.LocalFoodColors
import app.food.ui.LocalFoodTypography

object ButtonSingletons {
    /**
     * The lambda runs in RowScope, so icon, spacer and label line up horizontally. When icon is
     * null the spacer is skipped as well, so the label starts flush with no leading 5 dp gap.
     */
    val buttonWithIcon: @Composable (RowScope.(buttonText: String, icon: (@Composable () -> Unit)?, content: @Composable (String) -> Unit) -> Unit) =
        { buttonText: String, icon: @Composable (() -> Unit)?, content: @Composable (String) -> Unit ->
            if (icon != null) {
                icon()
                Spacer(modifier = Modifier.width(5.dp))
            }
            content(buttonText)
        }
    val labelText: @Composable (String) -> Unit = { buttonText: String ->
        Text(
            text = buttonText,
            color = FoodColors.unspecifiedColor,
            textAlign = TextAlign.Center,
            style = LocalFoodTypography.current.semiBoldText,
        )
    }
    private val labelTextStyled: @Composable (String) -> Unit = { buttonText: String ->
        Text(
            text = buttonText,
            color = LocalFoodColors.current.text,
            textAlign = TextAlign.Center,
            style = LocalFoodTypography.current.semiBoldText,
        )
    }
    /**
     * With no color passed, Text falls back to its own default color resolution instead of a
     * FoodColors value.
     */
    val labelTextDefault: @Composable (String) -> Unit = { buttonText: String ->
        Text(
            text = buttonText,
            textAlign = TextAlign.Center,
            style = LocalFoodTypography.current.semiBoldText,
        )
    }

    /**
     * remember(state) keeps one ToggleAction for as long as the same state object is remembered,
     * so recomposition does not hand FavoriteToggleButton a new callback each time.
     */
    private val toggleSwitch: @Composable () -> Unit = {
        var state: MutableState<Boolean> = remember { mutableStateOf(false) }

        FavoriteToggleButton(state.value, Modifier.size(size = 50.dp), onToggleFavorite = remember(state) { ToggleAction(state) })
    }

    private val buttonSample: @Composable () -> Unit = { Button(
        text = "Button",
        modifier = Modifier.width(
            width = 335.dp
        ),
        icon = checkIcon,
        onClick = {},
    ) }

    /**
     * A null contentDescription leaves the icon unlabelled for accessibility services, since the
     * button text already names the action.
     */
    val checkIcon: @Composable () -> Unit = {
        Icon(Icons.Filled.Check, contentDescription = null)
    }
}
