package search

import android.widget.Button
import app.ui.listeners2.ValueListener
import com.gardenor.food.search.advanced.filter.AdvancedFilterState

fun Button.bindFilterButton(info: AdvancedFilterState.QuickFilterInfo?, value: ValueListener?) {
    info ?: return
    setText(info.filter.labelRes)
    setOnClickListener(ClickDispatcher(0, value, info))
    val filterState = info.state
    // State 3 hides the button (GONE is 8, VISIBLE is 0); state 1 shows it activated.
    setVisibility(if (filterState == 3) 8 else 0)
    setActivated(filterState == 1)
}
