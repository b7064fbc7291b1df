/*
 * Holds a flag and a Compose snapshot map from UUID keys to tracked views, so reads of the map are
 * visible to Compose snapshots.
 */
package ads.grid.compose;

import java.util.UUID;

import androidx.compose.runtime.snapshots.SnapshotStateMap;

public final class ViewTracker {
    public final boolean enabled;
    public final SnapshotStateMap<UUID, TrackedView> views;

    public ViewTracker(boolean enabled) {
        this.enabled = enabled;
        this.views = new SnapshotStateMap<>();
    }
}
