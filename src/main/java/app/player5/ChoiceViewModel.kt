/*
 * Base for list pickers, where subclasses supply a title and per-item labels. Callers push the
 * list and index through updateSelection, and events report a pick or a refresh.
 */
package app.player5

import android.app.Application
import androidx.databinding.ObservableInt
import app.livedata.LiveEvent
import app.orientation.BaseResultsViewModel

abstract class ChoiceViewModel<T>(application: Application) : BaseResultsViewModel<T>(application) {

    abstract val title: String
    abstract fun getChoiceLabel(item: T?): String

    var items: List<T> = emptyList()

    /**
     * -1 means nothing is selected yet.
     */
    val selectedIndex = ObservableInt(-1)
    val choiceSelected = LiveEvent<IndexedValue<T>>()
    val refreshRequests = LiveEvent<Unit>()

    fun updateSelection(index: Int, choices: List<T>) {
        // The list is always replaced, even when the index is unchanged.
        items = choices
        if (index != selectedIndex.get()) {
            selectedIndex.set(index)
        }
    }
}
