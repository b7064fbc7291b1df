package ads.grid.compose;

import java.util.UUID;

import snapshot.StateMap;

public final class ViewTracker {
    public final boolean enabled;
    /**
     * Tracked views are keyed by UUID; enabled is fixed at construction.
     */
    public final StateMap<UUID, TrackedView> views;

    public ViewTracker(boolean enabled) {
        this.enabled = enabled;
        this.views = new StateMap<>();
    }
}
