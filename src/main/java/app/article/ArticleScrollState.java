/*
 * Holds two Compose snapshot states for an article page: a visibility flag starting at false and a
 * scroll fraction starting at 0. Both use structural equality, so writing an equal value does not
 * notify readers.
 */
package app.article;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;

public final class ArticleScrollState {
    public final MutableState<Boolean> isVisible;
    public final MutableState<Float> scrollFraction;

    public ArticleScrollState() {
        Boolean bool = Boolean.FALSE;
        this.isVisible = SnapshotStateKt.mutableStateOf(bool, SnapshotStateKt.structuralEqualityPolicy());
        this.scrollFraction = SnapshotStateKt.mutableStateOf(Float.valueOf(0.0f), SnapshotStateKt.structuralEqualityPolicy());
    }
}
