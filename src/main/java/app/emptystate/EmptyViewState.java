package app.emptystate;

import androidx.compose.runtime.ParcelableSnapshotMutableState;

import app.helper.TypedArrayHelper;

import com.gardenor.core.empty.compose.EasyEmptyViewError;
import com.gardenor.core.empty.compose.State;

/**
 * Each UI property sits in its own snapshot state, so readers follow each one separately; position
 * and onRetry are plain finals and never change.
 */
public final class EmptyViewState {
    public final int position;
    public final cw.a_2<pv.y_2> onRetry;
    public final ParcelableSnapshotMutableState icon;
    public final ParcelableSnapshotMutableState visible;
    public final ParcelableSnapshotMutableState loading;
    public final ParcelableSnapshotMutableState error;
    public final ParcelableSnapshotMutableState enabled;

    public EmptyViewState(boolean visible, boolean loading, EasyEmptyViewError easyEmptyViewError, int position, cw.a_2<pv.y_2> onRetry) {
        this.position = position;
        this.onRetry = onRetry;
        // The icon always starts as State.Invisible and enabled as true, whatever the constructor
        // arguments.
        this.icon = TypedArrayHelper.F(State.Invisible.INSTANCE);
        this.visible = TypedArrayHelper.F(Boolean.valueOf(visible));
        this.loading = TypedArrayHelper.F(Boolean.valueOf(loading));
        this.error = TypedArrayHelper.F(easyEmptyViewError);
        this.enabled = TypedArrayHelper.F(true);
    }
}
