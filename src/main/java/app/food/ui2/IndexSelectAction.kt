/*
 * Turns an Int callback into a no-argument action that always selects index 0.
 */
package app.food.ui2

internal class IndexSelectAction(
    private val onSelect: (Int) -> Unit,
) : () -> Unit {
    override fun invoke() {
        onSelect(0)
    }
}
