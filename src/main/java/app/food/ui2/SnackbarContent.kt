package app.food.ui2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.food.ui.AppProviders
import app.food.ui.FoodColors
import app.food.ui.LocalFoodTypography
import l0.i2_2
import l0.t1_2
import l0.t3_2

/**
 * Snackbar drawn in the accent color, with its text style taken from the
 * medium text style of the app typography.
 */
@Composable
fun showSnackbar(snackbarData: t1_2, modifier: Modifier = Modifier) {
    // copy replaces only the color; size, weight and other attributes of mediumText are kept.
    val baseTextStyle = LocalFoodTypography.current.mediumText.copy(color = FoodColors.unspecifiedColor)
    // Wraps i2_2.b, so the snackbar is drawn under this text style.
    t3_2.a(baseTextStyle) {
        i2_2.b(
            snackbarData = snackbarData,
            modifier = modifier,
            backgroundColor = AppProviders.localFoodColors2.current.accent_primary,
            contentColor = FoodColors.unspecifiedColor,
            actionColor = AppProviders.localFoodColors2.current.accent_primary,
            actionContentColor = FoodColors.unspecifiedColor,
            dismissActionContentColor = FoodColors.unspecifiedColor,
        )
    }
}
