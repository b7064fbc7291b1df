/*
 * Binds a quick-filter button: its label, clicks routed through ClickDispatcher kind 0, and its
 * visibility and activation taken from the filter state.
 */
package search

import android.view.View
import android.widget.Button
import app.ui.listeners2.ValueListener
import com.gardenor.food.search.advanced.filter.AdvancedFilterState

fun Button.bindFilterButton(info: AdvancedFilterState.QuickFilterInfo?, value: ValueListener?) {
    // A null info leaves the button untouched.
    info ?: return
    setText(info.filter.labelRes)
    setOnClickListener(ClickDispatcher(0, value, info))
    val filterState = info.state
    // State 3 hides the button; state 1 shows it activated.
    setVisibility(if (filterState == 3) View.GONE else View.VISIBLE)
    setActivated(filterState == 1)
}
