/*
 * Sums two PaddingValues side by side, asking both inputs on every call rather than storing
 * totals.
 */
package app.food.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection

/**
 * Padding that adds up [first] and [second] on every side.
 *
 * Two instances are equal when they hold the same two paddings, in either order.
 */
internal class CombiningPaddingValues(
    private val first: PaddingValues,
    private val second: PaddingValues,
) : PaddingValues {

    /**
     * Example: a top of 8.dp in first and 4.dp in second gives 12.dp.
     */
    override fun calculateTopPadding(): Dp {
        return first.calculateTopPadding() + second.calculateTopPadding()
    }

    override fun calculateBottomPadding(): Dp {
        return first.calculateBottomPadding() + second.calculateBottomPadding()
    }

    /**
     * Both inputs get the same layoutDirection, so each resolves its start and end sides the same
     * way before they are added.
     */
    override fun calculateLeftPadding(layoutDirection: LayoutDirection): Dp {
        return first.calculateLeftPadding(layoutDirection) + second.calculateLeftPadding(layoutDirection)
    }

    override fun calculateRightPadding(layoutDirection: LayoutDirection): Dp {
        return first.calculateRightPadding(layoutDirection) + second.calculateRightPadding(layoutDirection)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CombiningPaddingValues) return false
        // Checks the swapped pairing first, then the direct one; either match makes the two equal.
        return (first == other.second && second == other.first) ||
            (first == other.first && second == other.second)
    }

    /**
     * Addition ignores order, so a swapped pair gets the same hash, which keeps hashCode
     * consistent with equals.
     */
    override fun hashCode(): Int = first.hashCode() + second.hashCode()
}
