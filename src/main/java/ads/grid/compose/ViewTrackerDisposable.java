/*
 * Tears down a ViewTracker on dispose: each tracked view is passed to its adapter's detach,
 * cleared and marked not visible, and then the map is emptied.
 */
package ads.grid.compose;

import android.view.View;

import java.util.UUID;

import app.flow.Disposable;

import snapshot.StateMap;

public final class ViewTrackerDisposable
implements Disposable {
    public final ViewTracker tracker;

    public ViewTrackerDisposable(ViewTracker viewTracker) {
        this.tracker = viewTracker;
    }

    @Override
    public final void dispose() {
        StateMap<UUID, TrackedView> views = this.tracker.views;
        // The map is cleared only after the loop, so it is never changed while its values are
        // iterated.
        for (TrackedView trackedView : views.values) {
            View view = trackedView.view;
            if (view != null) {
                trackedView.detach(view);
            }
            // The view is reset and hidden even when it was already null.
            trackedView.view = null;
            trackedView.visibleState.setValue(false);
        }
        views.clear();
    }
}
