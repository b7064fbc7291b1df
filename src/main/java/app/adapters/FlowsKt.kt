/*
 * Helpers for emitting into shared flows. The ViewModel variants launch the emit in the
 * ViewModel's scope, so callers that cannot suspend can still emit.
 */
@file:JvmName("FlowsKt")

package app.adapters

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

suspend fun MutableSharedFlow<Unit>.emitUnit() {
    this.emit(Unit)
}

fun MutableSharedFlow<Unit>.emitUnitInViewModel(viewModel: ViewModel) {
    emitInViewModel(viewModel, Unit)
}

/**
 * A utility function for combining two flows into pairs.
 */
fun <T1, T2> combineToPair(f1: Flow<T1>, f2: Flow<T2>): Flow<Pair<T1, T2>> = combine(f1, f2) { t1, t2 ->
    Pair(t1, t2)
}

/**
 * Returns at once; the emit may stay suspended until subscribers take the value, and it stops if
 * the scope is cancelled.
 */
fun <T> MutableSharedFlow<T>.emitInViewModel(viewModel: ViewModel, value: T) {
    viewModel.viewModelScope.launch {
        emit(value)
    }
}
