/*
 * Builds and keeps an EmptyViewState for a composable, refreshing its visible, loading, error and
 * enabled values on each recomposition and deriving which State it shows. Connectivity comes from
 * connectivityFlow when offline checks are on outside inspection mode, otherwise a constant true,
 * and a reconnect calls the latest retry callback. The State is derived under a lock on the state
 * object and forced to Invisible when it doesn't match the position bits.
 */
package app.emptystate

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import app.network.connectivityFlow
import com.gardenor.core.empty.compose.EasyEmptyViewError
import com.gardenor.core.empty.compose.State
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.reduce

@Composable
internal fun rememberEmptyViewState(
    visible: Boolean,
    loading: Boolean,
    error: EasyEmptyViewError?,
    isPrimary: Boolean = false,
    showLoading: Boolean = true,
    checkOffline: Boolean = false,
    observeVisibility: Boolean = true,
    onRetry: (() -> Unit)? = null
): EmptyViewState {
    val isInspectionMode = LocalInspectionMode.current
    val context = LocalContext.current
    // Keyed on context, offline checking and inspection mode, so the connectivity flow is rebuilt
    // only when one of them changes.
    val onlineFlow = remember(context, checkOffline, isInspectionMode) {
        if (checkOffline && !isInspectionMode) connectivityFlow(context) else flowOf(true)
    }
    if (checkOffline && observeVisibility) {
        val onRetryState = rememberUpdatedState(onRetry)
        // The Unit key starts the collector once for the composable's lifetime; reduce serves only
        // to compare each emission with the previous one, and its final value is ignored.
        LaunchedEffect(Unit) {
            onlineFlow.reduce { wasOnline, isOnline ->
                // Retry when an emission reports a connection after one that reported none
                if (!wasOnline && isOnline) onRetryState.value?.invoke()
                isOnline
            }
        }
    }
    // Remembered without keys, so position stays fixed after first composition; the retry
    // callback forwards to the latest onRetry.
    // Example: primary with loading gives 1 or 2 = 3.
    val latestOnRetry = rememberUpdatedState(onRetry)
    val state = remember {
        // Flags: 1 = primary, 2 = show loading, 4 = check offline
        var position = 0
        if (isPrimary) {
            position = 1
        }
        if (showLoading) {
            position = position or 2
        }
        if (checkOffline) {
            position = position or 4
        }
        val retry: (() -> Unit)? = if (onRetry == null) null else { { latestOnRetry.value?.invoke() } }
        EmptyViewState(visible, loading, error, position, retry)
    }
    // Starts as true, so the state counts as enabled until the flow first emits.
    val enabled = onlineFlow.collectAsState(true)
    state.visible.value = visible
    state.loading.value = loading
    state.error.value = error
    state.enabled.value = enabled.value
    synchronized(state) {
        var newState = state.icon.value
        val newError = state.error.value
        // While loading, the current State is kept, except that an Error becomes Error.Loading.
        // Otherwise a hidden view becomes Invisible, and an error over a non-visible State becomes
        // Offline when disconnected or Static when connected. No error gives Empty, and a leftover
        // Error.Loading settles to Static.
        if (state.loading.value) {
            if (newState is State.Error) newState = State.Error.Loading(newState.error)
        } else if (!state.visible.value) {
            newState = State.Invisible.instance
        } else if (newError != null && !newState.visible) {
            newState = if (!state.enabled.value) State.Offline.instance else State.Error.Static(newError)
        } else if (newError == null) {
            newState = State.Empty.instance
        } else if (newState is State.Error.Loading) {
            newState = State.Error.Static(newError)
        }
        if (!newState.hasFlag(state.position)) newState = State.Invisible.instance
        state.icon.value = newState
    }
    return state
}

@Composable
internal fun rememberExceptionViewState(
    e: EasyEmptyViewError.Exception?,
    onRetry: () -> Unit
) =
    rememberEmptyViewState(
        visible = true,
        loading = false,
        error = e,
        observeVisibility = false,
        onRetry = onRetry
    )

/**
 * A null receiver yields null; any other throwable is wrapped in EasyEmptyViewError.Exception.
 */
fun Throwable?.wrapException(): EasyEmptyViewError.Exception? =
    this?.let(EasyEmptyViewError::Exception)
