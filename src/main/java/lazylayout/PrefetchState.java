/*
 * Holds a snapshot state named cancelled and nests the request-factory and Cancellable interfaces
 * used for prefetching.
 */
package lazylayout;

import androidx.compose.runtime.ParcelableSnapshotMutableState;

import snapshot.TypedArrayHelper;

public final class PrefetchState {
    public final ParcelableSnapshotMutableState cancelled;

    public PrefetchState() {
        // The state starts out holding null, so readers must handle the unset case.
        ParcelableSnapshotMutableState state = TypedArrayHelper.stateOf(null);
        this.cancelled = state;
    }

    public interface PrefetchRequestFactory {
        LazyPrefetcher.PrefetchHandle createRequest(int index, long constraints);
    }

    public interface Cancellable {
        void cancel();
    }
}
