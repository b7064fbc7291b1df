package account.lists;

import androidx.compose.runtime.ParcelableSnapshotMutableState;
import androidx.lifecycle.ViewModel;

import state.TypedArrayHelper;

/**
 * Loading, refreshing and empty flags shared by the account sub-lists. All start false and are
 * snapshot state, so a setter recomposes every reader.
 */
public abstract class SubListStateViewModel extends ViewModel {

    public final ParcelableSnapshotMutableState loading = TypedArrayHelper.mutableStateOf(false);
    public final ParcelableSnapshotMutableState refreshing = TypedArrayHelper.mutableStateOf(false);
    public final ParcelableSnapshotMutableState empty = TypedArrayHelper.mutableStateOf(false);

    public final boolean isLoading() {
        // The cast relies on the state only ever holding a Boolean.
        return (Boolean) this.loading.getValue();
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
