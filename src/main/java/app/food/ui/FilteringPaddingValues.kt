/*
 * Wraps another PaddingValues and forwards only its left and right sides, reporting zero at top
 * and bottom, because the four include flags are fixed. Equality and hashing cover the wrapped
 * padding plus the flags.
 */
package app.food.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

/**
 * Padding that keeps only the enabled sides of [paddingValues] and zeroes the others.
 */
class FilteringPaddingValues(val paddingValues: PaddingValues) : PaddingValues {
    /**
     * These are constant vals, so every instance behaves alike. Wrapping PaddingValues(horizontal
     * = 16.dp, vertical = 8.dp) yields 16.dp left and right and 0.dp top and bottom.
     */
    val includeTop = false

    val includeEnd = true

    val includeStart = true

    val includeBottom = false

    override fun calculateTopPadding(): Dp {
        return if (includeTop) paddingValues.calculateTopPadding() else 0.dp
    }

    override fun calculateBottomPadding(): Dp {
        return if (includeBottom) paddingValues.calculateBottomPadding() else 0.dp
    }

    /**
     * Passes the caller's layoutDirection through, so the wrapped padding resolves its own start
     * and end sides.
     */
    override fun calculateLeftPadding(layoutDirection: LayoutDirection): Dp {
        return if (includeStart) paddingValues.calculateLeftPadding(layoutDirection) else 0.dp
    }

    override fun calculateRightPadding(layoutDirection: LayoutDirection): Dp {
        return if (includeEnd) paddingValues.calculateRightPadding(layoutDirection) else 0.dp
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as FilteringPaddingValues

        if (paddingValues != other.paddingValues) return false
        if (includeTop != other.includeTop) return false
        if (includeEnd != other.includeEnd) return false
        if (includeStart != other.includeStart) return false
        if (includeBottom != other.includeBottom) return false

        return true
    }

    /**
     * Mixes the same five fields that equals checks, so equal instances hash alike.
     */
    override fun hashCode(): Int {
        var result = paddingValues.hashCode()
        result = 31 * result + includeTop.hashCode()
        result = 31 * result + includeEnd.hashCode()
        result = 31 * result + includeStart.hashCode()
        result = 31 * result + includeBottom.hashCode()
        return result
    }

}
