package search

import android.view.View
import app.binding.HeaderFiltersBinding
import app.ui.listeners2.ValueListener
import com.gardenor.food.search.advanced.filter.AdvancedFilterState

/**
 * One listener class serves several click targets: kind picks the handler, and first and second
 * are that handler's arguments, cast per kind. Kind 0 is a quick filter button of the results'
 * filters row (the other kinds were merged SDK click handlers, which the SDKs keep for themselves).
 */
class ClickDispatcher(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // kind selects which of the shared click handlers runs
        when (kind) {
            0 -> {
                // With no listener the click is ignored.
                val listener = first as ValueListener? ?: return
                val binding = listener.callback as HeaderFiltersBinding
                // value is the id of the clicked filter button in the binding
                val advancedFilterState = when (listener.value) {
                    3 -> binding.filterState
                    4 -> binding.filterState
                    5 -> binding.filterState
                    6 -> binding.filterState
                    else -> return
                } ?: return
                val filter = second as AdvancedFilterState.QuickFilterInfo
                // State 1 marks an active filter, so clicking it asks for removal; any other state
                // asks to add it.
                advancedFilterState.listener.onQuickFilterToggled(
                    quickFilter = filter.filter,
                    checked = filter.state != 1,
                )
            }
        }
    }
}
