/*
 * Holds search screen state: nullable query text, the selected tab with eagerly derived first- and
 * second-tab flags, and shared flows carrying one-shot focus, start, reset, clear, term and
 * category events. At construction a coroutine in viewModelScope collects the query and turns each
 * change into a term event; it stops when the model is cleared.
 */
package app.search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.gardenor.food.model.SearchTermsCategory
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class SearchViewModel : ViewModel() {
    var hasPendingSearch = false
    val skipNextTerm = AtomicBoolean()
    val query = MutableStateFlow<String?>(null)
    val selectedTab = MutableStateFlow(0)

    /**
     * Eager sharing keeps this flag current from construction, and the seed reads selectedTab
     * directly, so tab 0 gives true before the map runs.
     */
    val isFirstTab: StateFlow<Boolean> = selectedTab
        .map { it == 0 }
        .stateIn(viewModelScope, SharingStarted.Eagerly, selectedTab.value == 0)

    val isSecondTab: StateFlow<Boolean> = selectedTab
        .map { it == 1 }
        .stateIn(viewModelScope, SharingStarted.Eagerly, selectedTab.value == 1)

    val focusRequests = MutableSharedFlow<Boolean>()

    val searchStarts = MutableSharedFlow<Unit>()
    val resetSignals = MutableSharedFlow<Unit>()
    val termEvents = MutableSharedFlow<Pair<String, Boolean>>()
    val clearSignals = MutableSharedFlow<Unit>()
    val categoryEvents = MutableSharedFlow<SearchTermsCategory>()
    var focusTimestamp: Long = 0
    var hasFocus = false

    init {
        viewModelScope.launch {
            launch {
                // Forward non-blank queries unless the next term was flagged to be skipped
                query.collect { value ->
                    if (!skipNextTerm.compareAndSet(true, false) && value != null && value.isNotBlank()) {
                        // The check-and-clear runs on every value, null or blank included, so a
                        // set flag swallows exactly one query update; forwarded terms are paired
                        // with false.
                        termEvents.emit(value to false)
                    }
                }
            }
        }
    }
    companion object
}
