/*
 * Bridges saved state and boolean StateFlows into coroutine flows. getMutableStateFlow mirrors a
 * saved-state LiveData into a MutableStateFlow through SwitchObserver, then writes flow changes
 * back on the main thread until the scope is cancelled.
 */
package flowutil

import androidx.lifecycle.SavedStateHandle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.withContext

// Keeps a MutableStateFlow and the saved-state entry for [key] in sync in both directions.
fun <T> SavedStateHandle.getMutableStateFlow(
    scope: CoroutineScope,
    key: String,
    initialValue: T
): MutableStateFlow<T> {
    // getLiveData seeds the entry with initialValue only when the key holds no stored value.
    val savingStateLiveData = getLiveData(key, initialValue)

    val mutableStateFlow = MutableStateFlow(savingStateLiveData.value ?: initialValue)
    val observer = SwitchObserver(mutableStateFlow, 0)
    savingStateLiveData
        .observeForever(observer)

    mutableStateFlow
        .onCompletion {
            // NonCancellable lets the observer removal finish even though the scope is being
            // cancelled.
            withContext(NonCancellable + Dispatchers.Main.immediate) {
                savingStateLiveData.removeObserver(observer)
            }
        }
        .onEach { v ->
            withContext(Dispatchers.Main.immediate) {
                // A write triggers the observer, which sets the flow to the same value. StateFlow
                // ignores that, and this check stops the LiveData echo.
                if (savingStateLiveData.value != v) {
                    savingStateLiveData.value = v
                }
            }
        }
        .launchIn(scope)

    return mutableStateFlow
}

fun anyTrueStateFlow(
    scope: CoroutineScope,
    vararg flows: StateFlow<Boolean>
): StateFlow<Boolean> {
    // copyOf shields the combined flow from later changes to the vararg array. The initial value
    // is read from current values, so the result is correct before combining emits.
    return AnyTrueCombinedFlow(flows.copyOf())
        .stateIn(
            scope,
            SharingStarted.Eagerly,
            flows.any { it.value }
        )
}

suspend fun StateFlow<*>.awaitValue() {
    // Suspends until the value is set: neither null nor false.
    first { it != null && it != false }
}
