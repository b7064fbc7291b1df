package app.border

import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.food.ui.FoodTheme
import app.food.ui2.CardImageFormat

/**
 * How an article card is drawn: the picture's proportions and the title's text style. The same
 * kind of thing as the recipe cards' app.ratings.RatingStyle.
 */
interface ArticleFormat {

    /** The picture's format; [index] is the card's position (or the column count) in its row. */
    @Composable
    fun imageFormat(index: Int): CardImageFormat

    /** The title's text style. */
    @Composable
    fun textColor(): TextStyle

    /** The cards of the horizontal rows (the home tab's latest news, related articles). */
    object Horizontal : ArticleFormat {
        @Composable
        override fun imageFormat(index: Int): CardImageFormat = CardImageFormat.WIDE

        @Composable
        override fun textColor(): TextStyle = FoodTheme.typography.boldText
    }

    /** The wide card heading an article list (the list's article_big rows). */
    object Large : ArticleFormat {
        @Composable
        override fun imageFormat(index: Int): CardImageFormat = CardImageFormat.WIDE

        @Composable
        override fun textColor(): TextStyle = FoodTheme.typography.boldSubtitle
    }

    /** The grid cards of an article list. */
    object Regular : ArticleFormat {
        @Composable
        override fun imageFormat(index: Int): CardImageFormat = CardImageFormat.STANDARD

        @Composable
        override fun textColor(): TextStyle = FoodTheme.typography.boldText
    }

    /** A video card: the title drawn over the picture, a play icon in the middle. */
    interface Video : ArticleFormat {
        fun playIconSize(): Dp

        /** Compact cards show the author's picture and a small play icon beside the title. */
        fun isCompact(): Boolean

        fun padding(): Dp

        object Large : Video {
            @Composable
            override fun imageFormat(index: Int): CardImageFormat = CardImageFormat.WIDE

            @Composable
            override fun textColor(): TextStyle = FoodTheme.typography.boldSubtitle

            override fun playIconSize(): Dp = 80.dp
            override fun isCompact(): Boolean = false
            override fun padding(): Dp = 15.dp
        }

        object Compact : Video {
            @Composable
            override fun imageFormat(index: Int): CardImageFormat = CardImageFormat.SQUARE

            @Composable
            override fun textColor(): TextStyle = FoodTheme.typography.boldText

            override fun playIconSize(): Dp = 50.dp
            override fun isCompact(): Boolean = true
            override fun padding(): Dp = 10.dp
        }
    }
}

/** The position-free index an article list passes for its window width (0 compact, 1 medium, 2 expanded). */
internal fun WindowWidthSizeClass.toFormatIndex(): Int = when (this) {
    WindowWidthSizeClass.Compact -> 0
    WindowWidthSizeClass.Medium -> 1
    else -> 2
}
