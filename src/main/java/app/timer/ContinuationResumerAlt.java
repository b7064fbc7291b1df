/*
 * Runnable that completes a suspended coroutine from a DeferredFuture. run resumes the
 * continuation with the value that get returns. If get throws, a CancellationException cancels the
 * continuation and any other throwable resumes it with a failure result. In both cases the reason
 * passed is the exception's cause when present, otherwise the exception itself.
 */
package app.timer;

import futures.DeferredFuture;

import java.util.concurrent.CancellationException;

import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CancellableContinuationImpl;

import lazylayout.ResultKt;

/** Resumes the continuation with the future's value, or cancels or fails it when the future throws. */
public final class ContinuationResumerAlt implements Runnable {

  public final CancellableContinuation<?> continuation;

  public final DeferredFuture deferred;

  public ContinuationResumerAlt(DeferredFuture deferred, CancellableContinuationImpl cancellableContinuation) {
    this.continuation = cancellableContinuation;
    this.deferred = deferred;
  }

  @Override // java.lang.Runnable
  public final void run() {
    CancellableContinuation cancellableContinuation = this.continuation;
    try {
      cancellableContinuation.resumeWith(this.deferred.get());
    } catch (Throwable e) {
      Throwable cause = e.getCause();
      if (cause == null) {
        cause = e;
      }
      // The exception type is tested on what get threw, so a cancellation wrapping another error
      // cancels with that wrapped error as the cause.
      if (e instanceof CancellationException) {
        cancellableContinuation.cancel(cause);
      } else {
        cancellableContinuation.resumeWith(ResultKt.createFailure(cause));
      }
    }
  }
}
