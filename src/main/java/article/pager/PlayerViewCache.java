/*
 * Holds Compose snapshot state for players: a nullable Long value and two maps from Long keys to
 * container and bar views, which PlayerViewCacheDisposable empties.
 */
package article.pager;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.snapshots.SnapshotStateMap;

import com.gardenor.core.player.view.PlayerBarView;
import com.gardenor.core.player.view.PlayerContainerView;

public final class PlayerViewCache {
    /**
     * Starts as null; structural equality means setting an equal Long does not notify readers.
     */
    public final MutableState<Long> playerState = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
    public final SnapshotStateMap<Long, PlayerContainerView> containerViews = new SnapshotStateMap<>();
    public final SnapshotStateMap<Long, PlayerBarView> barViews = new SnapshotStateMap<>();
}
