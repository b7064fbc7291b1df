/*
 * Holds a sub-list's loading, refreshing and empty flags as Compose snapshot state, so composables
 * that read them through the getters recompose when a setter changes a flag.
 */
package account.lists;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.lifecycle.ViewModel;

public abstract class SubListStateViewModel extends ViewModel {

    /**
     * Every flag starts false and uses structural equality, so writing the value a flag already
     * holds does not count as a change and triggers no recomposition.
     */
    public final MutableState<Boolean> loading = SnapshotStateKt.mutableStateOf(false, SnapshotStateKt.structuralEqualityPolicy());
    public final MutableState<Boolean> refreshing = SnapshotStateKt.mutableStateOf(false, SnapshotStateKt.structuralEqualityPolicy());
    public final MutableState<Boolean> empty = SnapshotStateKt.mutableStateOf(false, SnapshotStateKt.structuralEqualityPolicy());

    /**
     * Reading through a getter during composition subscribes the reader to later changes of that
     * flag.
     */
    public final boolean isLoading() {
        return this.loading.getValue();
    }

    public final boolean isRefreshing() {
        return this.refreshing.getValue();
    }

    public final boolean isEmpty() {
        return this.empty.getValue();
    }

    public final void setEmpty(boolean value) {
        this.empty.setValue(value);
    }

    public final void setLoading(boolean value) {
        this.loading.setValue(value);
    }

    public final void setRefreshing(boolean value) {
        this.refreshing.setValue(value);
    }
}
