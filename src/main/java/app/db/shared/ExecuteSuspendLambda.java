/*
 * A coroutine body that returns the result of callable.call() directly from invokeSuspend.
 * Anything thrown by call(), or by b0.d0_2.t on the resume argument, propagates unchanged through
 * sneakyThrow without being wrapped. create builds a new instance with the same callable tied to
 * the given completion, and invoke builds one and runs it immediately.
 */
package app.db.shared;

import java.util.concurrent.Callable;

import kotlinx.coroutines.CoroutineScope;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "androidx.room.CoroutinesRoom$Companion$execute$2", f = "CoroutinesRoom.kt", l = {}, m = "invokeSuspend")
public final class ExecuteSuspendLambda extends wv.i_2 implements kotlin.jvm.functions.Function2 {
    public final Callable<Object> callable;

    public ExecuteSuspendLambda(Callable<Object> callable, kotlin.coroutines.Continuation<? super ExecuteSuspendLambda> continuation) {
        super(2, (kotlin.coroutines.Continuation) continuation);
        this.callable = callable;
    }

    @Override
    public final kotlin.coroutines.Continuation<kotlin.Unit> create(Object value, kotlin.coroutines.Continuation<?> continuation) {
        return (kotlin.coroutines.Continuation<kotlin.Unit>) (kotlin.coroutines.Continuation) new ExecuteSuspendLambda(this.callable, (kotlin.coroutines.Continuation) continuation);
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        return ((ExecuteSuspendLambda) (Object) create((CoroutineScope) arg1, (kotlin.coroutines.Continuation) arg2)).invokeSuspend(kotlin.Unit.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            b0.d0_2.t(obj);
            return this.callable.call();
        } catch (Throwable thrown) {
            // sneakyThrow never returns, so this throw is never reached itself; it only ends the
            // catch branch.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions from call() unchanged.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so no check happens and the original object is
        // thrown.
        throw (T) thrown;
    }
}
