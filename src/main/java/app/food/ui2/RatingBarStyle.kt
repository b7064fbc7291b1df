/*
 * Describes two rating bar appearances through a sealed interface, so a `when` over RatingBarStyle
 * covers Number and Block without an else branch. Both share star icon ids, an optional label
 * style, label padding and an optional default label. Block adds padding, elevation, a background
 * color and shape, and an array of label values. Block overrides equals and hashCode because the
 * generated data-class versions would compare that array by reference.
 */
package app.food.ui2

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.text.TextStyle

sealed interface RatingBarStyle {
    val fullStarIcon: Int
    val halfStarIcon: Int
    val emptyStarIcon: Int
    val labelStyle: TextStyle?
    val labelPadding: Dp
    val defaultLabel: String?

    data class Number(
        override val fullStarIcon: Int,
        override val halfStarIcon: Int,
        override val emptyStarIcon: Int,
        override val labelStyle: TextStyle?,
        override val labelPadding: Dp,
        override val defaultLabel: String?,
    ) : RatingBarStyle

    data class Block(
        val padding: Dp,
        val elevation: Dp,
        val backgroundColor: Color,
        val backgroundShape: Shape,
        override val fullStarIcon: Int,
        override val halfStarIcon: Int,
        override val emptyStarIcon: Int,
        override val labelStyle: TextStyle?,
        val labelValues: Array<String>,
        override val labelPadding: Dp,
        override val defaultLabel: String?,
    ) : RatingBarStyle {
        // Arrays are compared by content
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // Anything that is not exactly a Block, including null, is unequal. After this check,
            // the cast below cannot fail.
            if (javaClass != other?.javaClass) return false

            other as Block

            if (padding != other.padding) return false
            if (elevation != other.elevation) return false
            if (backgroundColor != other.backgroundColor) return false
            if (backgroundShape != other.backgroundShape) return false
            if (fullStarIcon != other.fullStarIcon) return false
            if (halfStarIcon != other.halfStarIcon) return false
            if (emptyStarIcon != other.emptyStarIcon) return false
            if (labelStyle != other.labelStyle) return false
            // contentEquals compares element by element, so two separate arrayOf("Bad", "Good")
            // instances count as equal.
            if (!labelValues.contentEquals(other.labelValues)) return false
            if (labelPadding != other.labelPadding) return false
            if (defaultLabel != other.defaultLabel) return false
            return true
        }

        override fun hashCode(): Int {
            // Fields are folded in the same order as equals, each step multiplying by 31. For
            // example, if padding hashed to 1 and elevation to 2, result would be 31 * 1 + 2 = 33
            // at this point.
            var result = padding.hashCode()
            result = 31 * result + elevation.hashCode()
            result = 31 * result + backgroundColor.hashCode()
            result = 31 * result + backgroundShape.hashCode()
            // Int fields are their own hash, so they are added directly.
            result = 31 * result + fullStarIcon
            result = 31 * result + halfStarIcon
            result = 31 * result + emptyStarIcon
            // A null label style contributes 0, so two blocks with null here still hash alike.
            result = 31 * result + (labelStyle?.hashCode() ?: 0)
            // contentHashCode matches the contentEquals check, so equal blocks always produce
            // equal hashes.
            result = 31 * result + labelValues.contentHashCode()
            result = 31 * result + labelPadding.hashCode()
            result = 31 * result + (defaultLabel?.hashCode() ?: 0)
            return result
        }
    }
}
