package app.filter

import android.widget.CompoundButton
import app.binding.FilterSelectionBinding
import app.ui.listeners2.FiltersListener
import com.gardenor.food.search.advanced.filter.FilterItem
import com.gardenor.food.search.advanced.filter.FilterSelectionViewModel
import com.gardenor.food.search.advanced.filter.FiltersView

class FilterItemToggleListener(
	private val view: FiltersView,
	private val item: FilterItem
) : CompoundButton.OnCheckedChangeListener {
	override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
		if (!view.initialized) {
			view.onItemCheckedChanged?.let { listener ->
				((listener as FiltersListener).binding as FilterSelectionBinding).viewModel?.let { model ->
					val collection = model.searchParams.collection
					// applyTo and removeFrom report whether the collection changed; refresh runs
					// only then.
					val changed = if (isChecked) {
						item.applyTo(collection)
					} else {
						item.removeFrom(collection)
					}
					if (changed) {
						model.searchParams.refresh()
					}
					// The state is saved on every toggle, changed or not.
					model.savedStateHandle.save(FilterSelectionViewModel.FilterState(model.searchParams), "filterState")
				}
			}
			view.updateTitleActivation()
		}
	}
}
