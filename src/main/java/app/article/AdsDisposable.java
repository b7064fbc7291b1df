/*
 * Releases every banner state held in a sorted map when disposed: dispose walks the map's values
 * and calls release on each one, casting each value to DfpBannerContainerState.
 */
package app.article;

import java.util.Iterator;

import app.flow.Disposable;
import com.gardenor.food.ads.DfpBannerContainerState;
import immutable2.ImmutableCollection;
import immutable2.ImmutableSortedMap;

public final class AdsDisposable implements Disposable {
    public final ImmutableSortedMap subscriptions;

    public AdsDisposable(ImmutableSortedMap immutableSortedMap) {
        this.subscriptions = immutableSortedMap;
    }

    @Override
    public final void dispose() {
        // The map is only read and never cleared, so disposing twice releases each banner state
        // again.
        Iterator it2 = ((ImmutableCollection) this.subscriptions.values()).iterator();
        while (it2.hasNext()) {
            ((DfpBannerContainerState) it2.next()).release();
        }
    }
}
