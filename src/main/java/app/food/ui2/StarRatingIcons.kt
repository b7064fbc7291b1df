/*
 * Builds the small and medium star rating styles: each pairs full, half and empty star drawables
 * with a label style read from the current typography, so both functions must be called during
 * composition.
 */
package app.food.ui2

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import app.food.ui.LocalFoodTypography
import com.enki.Enki750g.R

object StarRatingIcons {

    @Composable
    fun smallStarIcons(): RatingBarStyle.Number {
        val textStyle = LocalFoodTypography.current.mediumLabel
        return RatingBarStyle.Number(R.drawable.ic_star_full_small, R.drawable.ic_star_half_small, R.drawable.ic_star_empty_small, textStyle, 3.dp, null)
    }

    @Composable
    fun mediumStarIcons(): RatingBarStyle.Number {
        val textStyle = LocalFoodTypography.current.mediumText
        return RatingBarStyle.Number(R.drawable.ic_star_full_yellow, R.drawable.ic_star_half_yellow, R.drawable.ic_star_empty_medium, textStyle, 5.dp, null)
    }
}
