/*
 * Continuation frame for TimerManager's suspending launchOngoingNotification. invokeSuspend saves
 * the value it resumes with into result and sets the sign bit of labelState. It then calls the
 * static TimerManager.enqueueTimerWork with the manager, null, 0L, null and this frame as the
 * continuation, and returns its result.
 */
package app.timer;

import com.gardenor.food.recipe.timer.TimerManager;

import continuations.ContinuationImpl;
import continuations.DebugMetadata;
import coroutines.Continuation;
import futures.DeferredFuture;

@DebugMetadata(c = "com.gardenor.food.recipe.timer.TimerManager", f = "TimerManager.kt", l = 308, m = "launchOngoingNotification")
public final class LaunchOngoingNotificationContinuation extends ContinuationImpl {
    public LaunchOngoingNotificationContinuation(TimerManager timerManager, Continuation<? super LaunchOngoingNotificationContinuation> continuation) {
        super((Continuation) continuation);
        this.manager = timerManager;
    }

    public DeferredFuture future;

    public Object result;

    public int labelState;

    public final TimerManager manager;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.labelState |= Integer.MIN_VALUE;
        return TimerManager.enqueueTimerWork(manager, null, 0L, null, this);
    }
}
