/*
 * Holds the observable state of an empty view as Compose snapshot state, so any composable that
 * reads a field recomposes when it changes. The visibility, loading and error values come from the
 * constructor. The icon starts as the Invisible state and enabled starts as true. The position and
 * retry action are fixed at construction.
 */
package app.emptystate;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;

import com.gardenor.core.empty.compose.EasyEmptyViewError;
import com.gardenor.core.empty.compose.State;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class EmptyViewState {
    public final int position;
    public final Function0<Unit> onRetry;
    public final MutableState<State> icon;
    public final MutableState<Boolean> visible;
    public final MutableState<Boolean> loading;
    public final MutableState<EasyEmptyViewError> error;
    public final MutableState<Boolean> enabled;

    public EmptyViewState(boolean visible, boolean loading, EasyEmptyViewError easyEmptyViewError, int position, Function0<Unit> onRetry) {
        this.position = position;
        this.onRetry = onRetry;
        // Structural equality means writing a value equal by equals() to the current one does not
        // trigger recomposition.
        this.icon = SnapshotStateKt.mutableStateOf(State.Invisible.Companion.getInstance(), SnapshotStateKt.structuralEqualityPolicy());
        this.visible = SnapshotStateKt.mutableStateOf(visible, SnapshotStateKt.structuralEqualityPolicy());
        this.loading = SnapshotStateKt.mutableStateOf(loading, SnapshotStateKt.structuralEqualityPolicy());
        this.error = SnapshotStateKt.mutableStateOf(easyEmptyViewError, SnapshotStateKt.structuralEqualityPolicy());
        this.enabled = SnapshotStateKt.mutableStateOf(true, SnapshotStateKt.structuralEqualityPolicy());
    }

    /**
     * The states this view draws content for, by bit: 1 empty, 2 error, 4 offline.
     */
    public int getStateFlags() {
        // Returns the position passed to the constructor, unchanged.
        return position;
    }
}
