package ui2;

import androidx.compose.runtime.ParcelableSnapshotMutableState;

import bg.t_2;
import web.WebLoadState;

public final class ViewStateHolder {
    public final ParcelableSnapshotMutableState state;

    public ViewStateHolder() {
        // Starts in the Initial load state, held in observable snapshot state.
        this.state = t_2.F(WebLoadState.Initial.INSTANCE);
    }
}
