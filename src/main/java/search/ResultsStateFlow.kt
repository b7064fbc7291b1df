/*
 * Maps the view model's results-state flow to a Boolean flow that is true only while the state is
 * RESULTS. The nested collector converts and forwards each upstream value as it is collected.
 */
package search

import com.gardenor.food.search.results.SearchResultsListViewModel.ResultsState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

class ResultsStateFlow(val upstream: MutableStateFlow<ResultsState>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(ResultsStateFlowCollector(collector))
    }

    class ResultsStateFlowCollector(val collector: FlowCollector<Boolean>) :
        FlowCollector<ResultsState> {
        override suspend fun emit(value: ResultsState) {
            collector.emit(value == ResultsState.RESULTS)
        }
    }
}
