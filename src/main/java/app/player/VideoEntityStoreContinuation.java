/*
 * Continuation object for VideoEntityStore.getItem, which keeps the resumed result and a label
 * between suspensions. On resume, invokeSuspend stores the incoming result, sets the sign bit of
 * label and calls getItem again with itself as the continuation.
 */
package app.player;

import com.gardenor.food.model.VideoEntity;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.gardenor.food.player.VideoEntityStore", f = "VideoEntityStore.kt", l = {16}, m = "getItem")
public final class VideoEntityStoreContinuation<T extends VideoEntity> extends ContinuationImpl {
    public Object result;
    public int label;
    public final VideoEntityStore store;

    public VideoEntityStoreContinuation(VideoEntityStore store, Continuation<? super VideoEntityStoreContinuation> $completion) {
        super((Continuation) $completion);
        this.store = store;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Setting the sign bit marks the call as a resumption through this object, in the
        // ContinuationImpl pattern. The lower bits of label still hold the saved position.
        this.label |= Integer.MIN_VALUE;
        return store.getItem(0L, null, this);
    }
}
