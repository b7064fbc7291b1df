package app.db.shared;

import java.util.concurrent.Callable;

import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CoroutineScope;

@wv.e_2(c = "androidx.room.CoroutinesRoom$Companion$execute$4$job$1", f = "CoroutinesRoom.kt", l = {}, m = "invokeSuspend")
public final class ExecuteJobSuspendLambda extends wv.i_2 implements cw.p_2 {
    public final Callable<Object> callable;
    // The waiter is resumed once per run, with either the callable's result or its failure.
    public final CancellableContinuation<Object> continuation;

    public ExecuteJobSuspendLambda(Callable<Object> callable, CancellableContinuation<Object> cancellableContinuation, uv.d_2<? super ExecuteJobSuspendLambda> continuation) {
        super(2, (uv.d_2) continuation);
        this.callable = callable;
        this.continuation = cancellableContinuation;
    }

    @Override
    public final uv.d_2<pv.y_2> create(Object value, uv.d_2<?> continuation) {
        // Copies keep the same continuation, so every copy resumes the same waiter.
        return (uv.d_2<pv.y_2>) (uv.d_2) new ExecuteJobSuspendLambda(this.callable, this.continuation, (uv.d_2) continuation);
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        return ((ExecuteJobSuspendLambda) (Object) create((CoroutineScope) arg1, (uv.d_2) arg2)).invokeSuspend(pv.y_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CancellableContinuation<Object> cancellableContinuation = this.continuation;
        b0.d0_2.t(obj);
        try {
            // The callable's result resumes the waiter as a success.
            cancellableContinuation.resumeWith(this.callable.call());
        }
        catch (Throwable th) {
            // A failure is not rethrown. The value from b0.d0_2.k(th) is handed to the waiter
            // instead.
            cancellableContinuation.resumeWith(b0.d0_2.k(th));
        }
        // This coroutine itself always completes normally, and the outcome reaches the caller only
        // through the continuation.
        return pv.y_2.a;
    }
}
