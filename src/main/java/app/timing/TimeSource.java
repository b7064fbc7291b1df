/*
 * Timing contract with two suspending calls that take a continuation and return an Object, plus
 * synchronous duration scaling and clamping by mode.
 */
package app.timing;

import app.result.SuspendResult;

import app.coroutine.Continuation2;

public interface TimeSource {
    Object fetchRange(long first, long second, Continuation2<? super SuspendResult> continuation);

    long scaleDuration(int mode, long duration);

    long clampDuration(int mode, long first, long second);

    Object awaitDelay(long value, Continuation2<? super SuspendResult> continuation);
}
