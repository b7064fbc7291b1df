/*
 * Loads the brand channel row from a Store and exposes the list, loading, refreshing, error and
 * emptiness as state flows for a home list section. init starts one cache-aware load. loadMore
 * forces a fresh fetch and raises the loading flag around it. Both paths run loadChannels, which
 * marks refreshing while it works, replaces the list on success and sets the error flag on
 * failure.
 */
package com.gardenor.food.home.daldalor

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.article2.ReadOnlyList
import app.paging.getAndRefresh
import com.dropbox.android.external.store4.Store
import com.dropbox.android.external.store4.fresh
import com.gardenor.food.home.HomeRecipesListFragment
import com.gardenor.food.model.DaldaLor
import java.time.Duration
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import logcat.LogPriority
import logcat.asLog
import logcat.logcat

class DaldaLorListViewModel(
    private val store: Store<Unit, ReadOnlyList<DaldaLor>>,
) : ViewModel(), HomeRecipesListFragment.HomeListSection {

    companion object {
        /**
         * Age limit passed to getAndRefresh for the non-forced load that init starts.
         */
        val MAX_CHANNELS_AGE = Duration.ofDays(1)

    }

    /** A click on a channel of the row, which opens the brand page. */
    val openChannel = MutableSharedFlow<DaldaLor>()

    private val channelsState = MutableStateFlow<ImmutableList<DaldaLor>>(persistentListOf())
    private val loadingState = MutableStateFlow(false)
    /**
     * Starts true, so the section reads as refreshing before the first load finishes.
     */
    private val refreshingState = MutableStateFlow(true)
    private val errorState = MutableStateFlow(false)
    /**
     * Shared eagerly in viewModelScope so its value stays current with no collector. It is seeded
     * with the emptiness of the starting empty list, which is true.
     */
    private val isEmptyState = EmptyStateFlow(channelsState)
        .stateIn(
            viewModelScope,
            SharingStarted.Eagerly,
            channelsState.value.isEmpty()
        )

    /**
     * Lets init launch a load only for its first caller, through compareAndSet.
     */
    private val initialized = AtomicBoolean(false)

    override suspend fun loadMore() {
        loadingState.value = true
        try {
            loadChannels(true)
        } finally {
            loadingState.value = false
        }
    }

    // Maps each emitted channel list to whether it is empty
    private class EmptyStateFlow(private val upstream: Flow<ImmutableList<DaldaLor>>) : Flow<Boolean> {

        override suspend fun collect(collector: FlowCollector<Boolean>) {
            upstream.collect(EmptyStateCollector(collector))
        }

        private class EmptyStateCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<ImmutableList<DaldaLor>> {
            override suspend fun emit(value: ImmutableList<DaldaLor>) {
                collector.emit(value.isEmpty())
            }
        }

    }

    private suspend fun loadChannels(refresh: Boolean) {
        try {
            refreshingState.value = true
            // A refresh goes to store.fresh, which bypasses cached data. Otherwise getAndRefresh
            // gets the one-day age limit.
            channelsState.value = (if (refresh) {
                store.fresh(Unit)
            } else {
                store.getAndRefresh(
                    MAX_CHANNELS_AGE,
                    false
                )
            }).toImmutableList()
            errorState.value = false
        } catch (ex: Exception) {
            // Rethrown so coroutine cancellation propagates instead of being logged as a load
            // failure.
            if (ex is CancellationException) throw ex
            logcat(LogPriority.WARN) {
                val message = "Unable to load brand channels"
                val stackTrace = ex.asLog()
                if (message.isNotBlank()) "$message : $stackTrace" else stackTrace
            }
            // On failure the previous list stays in place and only the error flag changes.
            errorState.value = true
        } finally {
            // Reached on success, failure and cancellation alike.
            refreshingState.value = false
        }
    }

    /** What the brands row shows: its channels, and whether a forced reload runs. */
    val channels: StateFlow<ImmutableList<DaldaLor>> get() = channelsState
    val isLoading: StateFlow<Boolean> get() = loadingState

    override val refreshingFlow: StateFlow<Boolean> get() = refreshingState
    override val loadingFlow: StateFlow<Boolean> get() = loadingState
    override val emptyFlow: StateFlow<Boolean> get() = errorState
    override val errorFlow: StateFlow<Boolean> get() = isEmptyState

    override fun init() {
        if (initialized.compareAndSet(false, true)) {
            viewModelScope.launch {
                loadChannels(false)
            }
        }
    }

}
