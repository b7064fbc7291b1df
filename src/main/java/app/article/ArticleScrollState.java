package app.article;

import androidx.compose.runtime.ParcelableSnapshotMutableState;

import app.compose.TypedArrayHelper;

public final class ArticleScrollState {
    public final ParcelableSnapshotMutableState isVisible;
    public final ParcelableSnapshotMutableState scrollFraction;

    /**
     * Starts hidden with a scroll fraction of 0. Both values are Compose snapshot state, so
     * composition rereads them when they change.
     */
    public ArticleScrollState() {
        Boolean bool = Boolean.FALSE;
        this.isVisible = TypedArrayHelper.mutableState(bool);
        this.scrollFraction = TypedArrayHelper.mutableState(Float.valueOf(0.0f));
    }
}
