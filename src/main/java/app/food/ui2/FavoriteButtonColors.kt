/*
 * Holds a favorite button's container and content colors for enabled and disabled states, with
 * value equality so instances holding the same four colors compare equal.
 */
package app.food.ui2

import androidx.compose.ui.graphics.Color

public class FavoriteButtonColors(
    public val containerColor: Color,
    public val contentColor: Color,
    public val disabledContainerColor: Color,
    public val disabledContentColor: Color,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same runtime class rather than an is-check, so a subclass instance
        // never equals this class even with identical colors.
        if (javaClass != other?.javaClass) return false

        other as FavoriteButtonColors

        if (containerColor != other.containerColor) return false
        if (contentColor != other.contentColor) return false
        if (disabledContainerColor != other.disabledContainerColor) return false
        if (disabledContentColor != other.disabledContentColor) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the same four colors that equals compares, using the usual 31 multiplier, so
        // equal instances always hash equally.
        var result = containerColor.hashCode()
        result = 31 * result + contentColor.hashCode()
        result = 31 * result + disabledContainerColor.hashCode()
        result = 31 * result + disabledContentColor.hashCode()
        return result
    }
}
