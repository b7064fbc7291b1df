/*
 * Emits the selected FilterType on the model's filterChanges through emitInViewModel, passing the
 * model along.
 */
package app.home.filteredlists

import app.adapters.emitInViewModel
import com.gardenor.food.home.filter.FilteredListViewModel

class SelectTypeAction(private val model: FilteredListViewModel) : (FilterType) -> Unit {
    override fun invoke(type: FilterType) {
        model.filterChanges.emitInViewModel(model, type)
    }
}
