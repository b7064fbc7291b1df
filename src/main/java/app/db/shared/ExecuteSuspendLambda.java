package app.db.shared;

import java.util.concurrent.Callable;

import kotlinx.coroutines.CoroutineScope;

@wv.e_2(c = "androidx.room.CoroutinesRoom$Companion$execute$2", f = "CoroutinesRoom.kt", l = {}, m = "invokeSuspend")
public final class ExecuteSuspendLambda extends wv.i_2 implements cw.p_2 {
    public final Callable<Object> callable;

    public ExecuteSuspendLambda(Callable<Object> callable, uv.d_2<? super ExecuteSuspendLambda> continuation) {
        super(2, (uv.d_2) continuation);
        this.callable = callable;
    }

    @Override
    public final uv.d_2<pv.y_2> create(Object value, uv.d_2<?> continuation) {
        return (uv.d_2<pv.y_2>) (uv.d_2) new ExecuteSuspendLambda(this.callable, (uv.d_2) continuation);
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        // Each invocation builds a fresh instance through create, so no coroutine state is shared
        // between runs.
        return ((ExecuteSuspendLambda) (Object) create((CoroutineScope) arg1, (uv.d_2) arg2)).invokeSuspend(pv.y_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            b0.d0_2.t(obj);
            // The callable runs on whatever dispatcher resumed this coroutine, and its return
            // value becomes the coroutine result.
            return this.callable.call();
        } catch (Throwable thrown) {
            // sneakyThrow never returns normally; the throw keyword here only satisfies the
            // compiler's flow analysis.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions from call() unchanged.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
