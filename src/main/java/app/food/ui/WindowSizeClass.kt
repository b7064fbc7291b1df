package app.food.ui

/**
 * Size class of the window, as the lists lay their cards out: width and height classes 0 (compact),
 * 1 (medium) or 2 (expanded).
 */
data class WindowSizeClass(val widthClass: Int, val heightClass: Int) {

    /**
     * Columns of small recipe cards: 2 on a compact width, 3 on a medium one, 4 on an expanded one.
     */
    fun columnCount(): Int = widthClass + 2

    /**
     * The width class that article lists pick their row layout from.
     */
    val articleColumnCount: Int get() = widthClass
}
