/*
 * Holds a Compose snapshot state for the web load state, starting at Initial. Structural equality
 * means writing an equal value does not notify readers.
 */
package ui2;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;

import loading.WebLoadState;

public final class ViewStateHolder {
    public final MutableState<WebLoadState> state;

    public ViewStateHolder() {
        this.state = SnapshotStateKt.mutableStateOf(WebLoadState.Initial.INSTANCE, SnapshotStateKt.structuralEqualityPolicy());
    }
}
