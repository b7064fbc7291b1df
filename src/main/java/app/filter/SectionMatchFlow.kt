/*
 * For each map the observable parameter map sends, emits true when at least one section has
 * results for it, and false when there are no sections.
 */
package app.filter

import app.adapters.ObservableMap
import com.gardenor.food.search.SearchParam
import com.gardenor.food.search.advanced.filter.AdvancedFilterState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SectionMatchFlow(
	private val source: ObservableMap<String, SearchParam>,
	private val sections: AdvancedFilterState
) : Flow<Boolean> {

	override suspend fun collect(collector: FlowCollector<Boolean>) {
		source.collect { map ->
			collector.emit(sections.sections.any { it.hasResults(map) })
		}
	}
}
