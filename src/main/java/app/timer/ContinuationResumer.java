/*
 * Runnable that hands a DeferredFuture's outcome to a suspended coroutine. run resumes the
 * continuation with the value from get. On a CancellationException it cancels the continuation,
 * and on any other throwable it resumes it with a failure. Either way it passes the thrown
 * exception's cause, or the exception itself when the cause is null.
 */
package app.timer;

import futures.DeferredFuture;

import java.util.concurrent.CancellationException;

import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CancellableContinuationImpl;

import lazylayout.ResultKt;

/** Resumes the continuation with the future's value, or cancels or fails it when the future throws. */
public final class ContinuationResumer implements Runnable {
    public final CancellableContinuation<?> continuation;
    public final DeferredFuture deferred;

    public ContinuationResumer(DeferredFuture deferred, CancellableContinuationImpl continuation) {
        this.continuation = continuation;
        this.deferred = deferred;
    }

    @Override
    public final void run() {
        CancellableContinuation continuation = this.continuation;
        try {
            continuation.resumeWith(this.deferred.get());
        } catch (Throwable e) {
            Throwable cause = e.getCause();
            if (cause == null) {
                cause = e;
            }
            // The check is on the thrown exception, not its cause, so a CancellationException that
            // carries a cause cancels the continuation with that inner cause.
            if (e instanceof CancellationException) {
                continuation.cancel(cause);
            } else {
                continuation.resumeWith(ResultKt.createFailure(cause));
            }
        }
    }
}
