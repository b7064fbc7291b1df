/*
 * Chip toggle callback that compares the selected filter with this chip's currentFilter.
 */
package app.articles.list

import com.gardenor.food.article.list.all.QuickFilter

class QuickFilterToggleLambda(
    private val filter: QuickFilter?,
    private val currentFilter: QuickFilter,
    private val onSelected: (QuickFilter?) -> Unit,
) : (Boolean) -> Unit {
    override fun invoke(isEnabled: Boolean) {
        // Unchecking the chip that is already selected clears the selection, and every other case
        // selects currentFilter.
        if (isEnabled || filter != currentFilter) {
            onSelected(currentFilter)
        } else {
            onSelected(null)
        }
    }
}
