package app.db

import com.gardenor.food.model.HighlightContent

/**
 * compareTo is final, so every subclass sorts only by order; equal orders tie.
 */
sealed class HighlightItem<T: HighlightContent?>: Comparable<HighlightItem<*>> {
    abstract val realItem: T
    abstract val order: Int

    // highlight items are sorted by their order
    final override fun compareTo(other: HighlightItem<*>): Int =
        order.compareTo(other.order)
}
