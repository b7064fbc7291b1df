/*
 * Keeps a snapshot mutable state, created by t_2.F around an n2.j_2 of zero, in value.
 */
package compose;

import androidx.compose.runtime.ParcelableSnapshotMutableState;

import bg.t_2;

public final class StateHolder implements t.h_2 {
    public final ParcelableSnapshotMutableState value;

    public StateHolder(u.y0_2<t.r> source) {
        this.value = t_2.F(new n2.j_2(0L));
    }
}
