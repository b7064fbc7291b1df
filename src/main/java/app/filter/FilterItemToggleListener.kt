/*
 * Applies or removes one filter item in the view model's search parameters when its checkbox
 * toggles. It then saves a snapshot of those parameters as the filter state and updates the title
 * activation.
 */
package app.filter

import android.widget.CompoundButton
import app.binding.SearchFiltersBinding
import app.ui.listeners2.FiltersListener
import com.gardenor.food.search.advanced.filter.FilterItem
import com.gardenor.food.search.advanced.filter.FilterSelectionViewModel
import com.gardenor.food.search.advanced.filter.FiltersView

class FilterItemToggleListener(
	private val view: FiltersView,
	private val item: FilterItem
) : CompoundButton.OnCheckedChangeListener {
	override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
		// This block runs only while initialized is false. Toggles made once it is true change
		// nothing.
		if (!view.initialized) {
			view.onItemCheckedChanged?.let { listener ->
				((listener as FiltersListener).callback as SearchFiltersBinding).mViewModel?.let { model ->
					// The params map refreshes its flow itself whenever applyTo or removeFrom
					// changes it.
					if (isChecked) {
						item.applyTo(model.searchParams)
					} else {
						item.removeFrom(model.searchParams)
					}
					// The snapshot is taken after the change, so the saved state includes this
					// toggle.
					model.handle["filterState"] = FilterSelectionViewModel.FilterState(model.searchParams.snapshot())
				}
			}
			view.updateTitleActivation()
		}
	}
}
