/*
 * For each map the observable parameter map sends, emits the total number of selected values
 * across all sections. Dynamic sections count the values of their Multiple parameter, and the
 * others count their params present in the map.
 */
package app.filter

import app.adapters.ObservableMap
import com.gardenor.food.search.SearchParam
import com.gardenor.food.search.advanced.filter.AdvancedFilterState
import com.gardenor.food.search.advanced.filter.FilterSection
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SectionCountFlow(
	private val source: ObservableMap<String, SearchParam>,
	private val sections: AdvancedFilterState
) : Flow<Int> {

	override suspend fun collect(collector: FlowCollector<Int>) {
		source.collect { map ->
			collector.emit(sections.sections.sumOf { section ->
				when (section) {
					is FilterSection.Dynamic -> (map[section.key.paramKey] as? SearchParam.Multiple)?.values?.size ?: 0
					is FilterSection.Multiple -> section.params.count { it.containsIn(map) }
				}
			})
		}
	}
}
