package app.ratings

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import app.food.ui.LocalFoodTypography
import app.food.ui2.CardImageFormat
import app.food.ui2.RatingBarStyle
import app.food.ui2.StarRatingIcons
import com.enki.Enki750g.R
import androidx.compose.ui.unit.dp

/**
 * Supplies a recipe card's picture format, the star icons of its rating bar and its title's text
 * style during composition.
 */
interface RatingStyle {

    @Composable
    fun imageFormat(index: Int): CardImageFormat

    @Composable
    fun ratingStyle(): RatingBarStyle.Number

    @Composable
    fun titleStyle(): TextStyle

    /**
     * The first card of a row is wide; the next ones are square.
     */
    object Default : RatingStyle {
        @Composable
        override fun imageFormat(index: Int): CardImageFormat =
            if (index == 0) CardImageFormat.WIDE else CardImageFormat.SQUARE

        @Composable
        override fun ratingStyle(): RatingBarStyle.Number {
            val typography = LocalFoodTypography.current
            return RatingBarStyle.Number(R.drawable.ic_star_full_medium, R.drawable.ic_star_half_medium, R.drawable.ic_star_empty_medium, typography.mediumText, 5.dp, null)
        }

        @Composable
        override fun titleStyle(): TextStyle = LocalFoodTypography.current.boldCaption
    }

    /**
     * Alternative style: square pictures whatever the index, small star icons and semi-bold text.
     */
    object Themed : RatingStyle {
        @Composable
        override fun imageFormat(index: Int): CardImageFormat = CardImageFormat.SQUARE

        @Composable
        override fun ratingStyle(): RatingBarStyle.Number = StarRatingIcons.smallStarIcons()

        @Composable
        override fun titleStyle(): TextStyle = LocalFoodTypography.current.semiBoldText
    }
}
