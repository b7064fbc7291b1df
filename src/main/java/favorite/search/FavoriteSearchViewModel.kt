/*
 * Holds the favorite-search state and the event flows that extension functions in sibling files
 * emit into. The text in query is filtered by a collector started in init, and forwarded to
 * queryEvents. The integer searchState is turned into the isEmptyState and isSingleState flags,
 * which update eagerly. To skip the next query value, set ignoreNextQuery before writing query.
 */
package favorite.search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class FavoriteSearchViewModel : ViewModel() {
    var isFocused: Boolean = false
    var lastFocusChangeTime = 0L

    /**
     * Drops exactly one upcoming query value, because compareAndSet clears the flag as it is
     * consumed.
     */
    val ignoreNextQuery = AtomicBoolean(false)
    /**
     * As a StateFlow, an equal value written twice is seen once by the collector.
     */
    val query = MutableStateFlow<String?>(null)
    val searchState = MutableStateFlow(0)

    /**
     * Started eagerly with an initialValue read from searchState, so it holds the right flag
     * before the first collection, and repeated equal flags are dropped.
     */
    val isEmptyState: StateFlow<Boolean> =
        isEmptyState(searchState)
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.Eagerly,
                initialValue = searchState.value == 0,
            )

    val isSingleState: StateFlow<Boolean> =
        isSingleState(searchState)
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.Eagerly,
                initialValue = searchState.value == 1,
            )

    /**
     * With no replay or buffer, emit waits for every current subscriber, and a value sent with
     * none is lost.
     */
    val searchFocus = MutableSharedFlow<Boolean>()

    val searchStartEvents = MutableSharedFlow<Unit>()
    val searchResetEvents = MutableSharedFlow<Unit>()

    val queryEvents = MutableSharedFlow<Pair<String, Boolean>>()
    val cancelEvents = MutableSharedFlow<Unit>()
    val accountClickEvents = MutableSharedFlow<Unit>()

    init {
        viewModelScope.launch {
            launch {
                // Forwards non-blank queries unless the next one was flagged to be ignored.
                query.collect { value ->
                    if (ignoreNextQuery.compareAndSet(true, false)) {
                        return@collect
                    }
                    // The ignore flag is tested first, so a null or blank value still consumes it.
                    if (value == null) {
                        return@collect
                    }
                    if (value.isBlank()) {
                        return@collect
                    }
                    queryEvents.emit(value to false)
                }
            }
        }
    }

    companion object {}
}

/**
 * Maps each count to whether it is zero, for example 0 to true and 3 to false.
 */
private class EmptyCountFlow(private val source: Flow<Int>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect { value ->
            collector.emit(value == 0)
        }
    }
}

/**
 * Maps each count to whether it is exactly one.
 */
private class SingleCountFlow(private val source: Flow<Int>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect { value ->
            collector.emit(value == 1)
        }
    }
}

private fun FavoriteSearchViewModel.isEmptyState(source: Flow<Int>): Flow<Boolean> {
    return EmptyCountFlow(source)
}

private fun FavoriteSearchViewModel.isSingleState(source: Flow<Int>): Flow<Boolean> {
    return SingleCountFlow(source)
}
