/*
 * Holds the app's palette: named Compose colors, one gradient Brush, and both a Material3
 * ColorScheme and a Material Colors. toString, equals and hashCode are written out over all
 * sixteen constructor properties, so a new property must be added to each by hand or comparison
 * ignores it. The companion keeps shared gray shades.
 */
package app.food.ui

import androidx.compose.material.Colors
import androidx.compose.material3.ColorScheme
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/**
 * Color system of the Food app.
 */
class FoodColors(
    val text: Color,
    val body: Color,
    val placeholderBackground: Color,
    val primary: Color,
    val background: Color,
    val switchTrack: Color,
    val elevatedButtonBackground: Color,
    val tooltipBackground: Color,
    val primaryGradient: Brush,
    val pushTextColor: Color,
    val categoryBackground: Color,
    val favoriteButtonBackground: Color,
    val favoriteButtonIcon: Color,
    val ratingBackground: Color,
    val colorScheme: ColorScheme,
    val colors: Colors,
) {

    /**
     * Lists every property in constructor order, so a log shows the full palette, including both
     * Material color sets.
     */
    override fun toString(): String {
        return "FoodColors(text=$text, body=$body, placeholderBackground=$placeholderBackground, primary=$primary, background=$background, switchTrack=$switchTrack, elevatedButtonBackground=$elevatedButtonBackground, tooltipBackground=$tooltipBackground, primaryGradient=$primaryGradient, pushTextColor=$pushTextColor, categoryBackground=$categoryBackground, favoriteButtonBackground=$favoriteButtonBackground, favoriteButtonIcon=$favoriteButtonIcon, ratingBackground=$ratingBackground, colorScheme=$colorScheme, colors=$colors)"
    }

    /**
     * A 31-multiplier chain over the same sixteen properties that equals compares, so equal
     * palettes hash alike. Int overflow simply wraps.
     */
    override fun hashCode(): Int {
        var result = text.hashCode()
        result = 31 * result + body.hashCode()
        result = 31 * result + placeholderBackground.hashCode()
        result = 31 * result + primary.hashCode()
        result = 31 * result + background.hashCode()
        result = 31 * result + switchTrack.hashCode()
        result = 31 * result + elevatedButtonBackground.hashCode()
        result = 31 * result + tooltipBackground.hashCode()
        result = 31 * result + primaryGradient.hashCode()
        result = 31 * result + pushTextColor.hashCode()
        result = 31 * result + categoryBackground.hashCode()
        result = 31 * result + favoriteButtonBackground.hashCode()
        result = 31 * result + favoriteButtonIcon.hashCode()
        result = 31 * result + ratingBackground.hashCode()
        result = 31 * result + colorScheme.hashCode()
        result = 31 * result + colors.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Each check below returns false at the first differing property, so palettes are equal
        // only when all sixteen properties match.
        if (other !is FoodColors) return false

        if (text != other.text) return false
        if (body != other.body) return false
        if (placeholderBackground != other.placeholderBackground) return false
        if (primary != other.primary) return false
        if (background != other.background) return false
        if (switchTrack != other.switchTrack) return false
        if (elevatedButtonBackground != other.elevatedButtonBackground) return false
        if (tooltipBackground != other.tooltipBackground) return false
        if (primaryGradient != other.primaryGradient) return false
        if (pushTextColor != other.pushTextColor) return false
        if (categoryBackground != other.categoryBackground) return false
        if (favoriteButtonBackground != other.favoriteButtonBackground) return false
        if (favoriteButtonIcon != other.favoriteButtonIcon) return false
        if (ratingBackground != other.ratingBackground) return false
        if (colorScheme != other.colorScheme) return false
        if (colors != other.colors) return false

        return true
    }

    companion object {

        /**
         * Int channels run from 0 to 255, with alpha left fully opaque.
         */
        val darkGray = Color(33, 33, 33)

        /**
         * copy keeps darkGray's red, green and blue and replaces only alpha, here with half
         * opacity. darkGrayStrongAlpha below uses 0.8.
         */
        val darkGrayHalfAlpha = darkGray.copy(alpha = 0.5f)

        val darkGrayStrongAlpha = darkGray.copy(alpha = 0.8f)

        /**
         * The grays run from dark to pale as their equal channel values rise: 33, 60, 109, 218,
         * 242.
         */
        val mediumGray = Color(60, 60, 60)

        val lightGray = Color(109, 109, 109)

        val paleGray = Color(218, 218, 218)

        val veryPaleGray = Color(242, 242, 242)

        /**
         * Color.Unspecified marks that no color is chosen and differs from every real color,
         * transparent black included.
         */
        val unspecifiedColor = Color.Unspecified
    }
}
