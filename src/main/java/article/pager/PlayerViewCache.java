package article.pager;

import androidx.compose.runtime.ParcelableSnapshotMutableState;

import com.gardenor.core.player.view.PlayerBarView;
import com.gardenor.core.player.view.PlayerContainerView;

import common.TypedArrayHelper;

import state.ObservableMap;

public final class PlayerViewCache {
    /**
     * Starts as null until a player state is set.
     */
    public final ParcelableSnapshotMutableState playerState = TypedArrayHelper.mutableStateOf(null);
    /**
     * Container and bar views are kept in separate maps keyed by a Long id, and both are cleared
     * on dispose.
     */
    public final ObservableMap<Long, PlayerContainerView> containerViews = new ObservableMap<>();
    public final ObservableMap<Long, PlayerBarView> barViews = new ObservableMap<>();
}
