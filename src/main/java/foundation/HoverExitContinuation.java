/*
 * Holds the hover state of the suspended emitExit. On resumption it stores the result and
 * re-enters emitExit with this object as its continuation.
 */
package foundation;

import app.coroutine.Continuation2;
import app.flow.StateValue;
import suspending.ContinuationImpl;
import suspending.DebugMetadata;

/**
 * Continuation of the suspending emitExit of HoverableKt$hoverable$2.
 */
@DebugMetadata(c = "androidx.compose.foundation.HoverableKt$hoverable$2", f = "Hoverable.kt", l = 70, m = "invoke$emitExit")
public final class HoverExitContinuation extends ContinuationImpl {

    public StateValue hoverState;

    public Object result;

    public int label;

    public HoverExitContinuation(Continuation2<? super HoverExitContinuation> continuation) {
        super((Continuation2)continuation);
    }

    @Override
    public final Object invokeSuspend(Object $result) {

        result = $result;
        // Sets the sign bit of label and keeps its low bits as they were.
        label |= Integer.MIN_VALUE;

        // With null first arguments, the state emitExit needs can only come from this object's
        // fields.
        return SearchBindingBase.emitExit(null, null, this);
    }
}
