/*
 * Holds the suspended state of emitEnter, which is the hover state and the enter interaction,
 * while it waits to resume. On resumption it stores the result and calls emitEnter again with this
 * object.
 */
package foundation;

import app.coroutine.Continuation2;
import interaction.EnterInteraction;
import app.flow.StateValue;
import suspending.ContinuationImpl;
import suspending.DebugMetadata;

/**
 * Continuation of the suspending emitEnter of HoverableKt$hoverable$2.
 */
@DebugMetadata(c = "androidx.compose.foundation.HoverableKt$hoverable$2", f = "Hoverable.kt", l = 62, m = "invoke$emitEnter")
public final class HoverEnterContinuation extends ContinuationImpl {

    public StateValue hoverState;

    public EnterInteraction enterInteraction;

    public Object result;

    public int label;

    public HoverEnterContinuation(Continuation2<? super HoverEnterContinuation> continuation) {
        super((Continuation2)continuation);
    }

    @Override
    public final Object invokeSuspend(Object $result) {

        result = $result;
        // Sets the sign bit of label and keeps its low bits as they were.
        label |= Integer.MIN_VALUE;

        // The first two arguments are null, so emitEnter can only get its state from this object's
        // fields.
        return SearchBindingBase.emitEnter(null, null, this);
    }
}
