/*
 * Records a section's expanded state, keyed by its section index, each time its title toggle
 * flips, then refreshes the sections.
 */
package app.filter

import android.widget.CompoundButton
import androidx.core.util.set
import com.gardenor.food.search.advanced.filter.FiltersView
import com.gardenor.food.search.advanced.filter.SectionTitle

class FilterToggleListener(
	private val view: FiltersView,
	private val item: SectionTitle
) : CompoundButton.OnCheckedChangeListener {
	override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
		view.sectionExpanded[item.sectionIndex] = isChecked
		view.refreshSections()
	}
}
