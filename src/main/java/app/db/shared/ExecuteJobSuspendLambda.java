/*
 * A coroutine body that runs callable once and resumes continuation with its result, or with the
 * value b0.d0_2.k builds from the thrown Throwable. invokeSuspend always returns Unit, so the
 * outcome reaches the waiter only through the continuation. create makes a fresh instance with the
 * same callable and continuation bound to the new completion, and invoke builds one and runs it
 * straight away.
 */
package app.db.shared;

import java.util.concurrent.Callable;

import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CoroutineScope;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "androidx.room.CoroutinesRoom$Companion$execute$4$job$1", f = "CoroutinesRoom.kt", l = {}, m = "invokeSuspend")
public final class ExecuteJobSuspendLambda extends wv.i_2 implements kotlin.jvm.functions.Function2 {
    public final Callable<Object> callable;
    public final CancellableContinuation<Object> continuation;

    public ExecuteJobSuspendLambda(Callable<Object> callable, CancellableContinuation<Object> cancellableContinuation, kotlin.coroutines.Continuation<? super ExecuteJobSuspendLambda> continuation) {
        super(2, (kotlin.coroutines.Continuation) continuation);
        this.callable = callable;
        this.continuation = cancellableContinuation;
    }

    @Override
    public final kotlin.coroutines.Continuation<kotlin.Unit> create(Object value, kotlin.coroutines.Continuation<?> continuation) {
        return (kotlin.coroutines.Continuation<kotlin.Unit>) (kotlin.coroutines.Continuation) new ExecuteJobSuspendLambda(this.callable, this.continuation, (kotlin.coroutines.Continuation) continuation);
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        return ((ExecuteJobSuspendLambda) (Object) create((CoroutineScope) arg1, (kotlin.coroutines.Continuation) arg2)).invokeSuspend(kotlin.Unit.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CancellableContinuation<Object> cancellableContinuation = this.continuation;
        // The resume argument passes through b0.d0_2.t before any work. Anything it throws escapes
        // before the try, so the continuation is not resumed.
        b0.d0_2.t(obj);
        try {
            cancellableContinuation.resumeWith(this.callable.call());
        }
        catch (Throwable th) {
            // Any Throwable from call() is caught and delivered to the continuation, Errors
            // included. It does not propagate to this coroutine's caller.
            cancellableContinuation.resumeWith(b0.d0_2.k(th));
        }
        return kotlin.Unit.a;
    }
}
