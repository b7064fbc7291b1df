/*
 * Continuation frame for TimerManager's suspending launchEndWorker, holding the manager, a
 * DeferredFuture, the latest result and labelState. invokeSuspend records the value it is resumed
 * with and sets labelState's sign bit. It then calls manager.schedule with 0L, two nulls and this
 * frame, and returns whatever schedule returns.
 */
package app.timer;

import com.gardenor.food.recipe.timer.TimerManager;

import continuations.ContinuationImpl;
import continuations.DebugMetadata;
import coroutines.Continuation;
import futures.DeferredFuture;

@DebugMetadata(c = "com.gardenor.food.recipe.timer.TimerManager", f = "TimerManager.kt", l = 312, m = "launchEndWorker")
public final class LaunchEndWorkerContinuation extends ContinuationImpl {
    public LaunchEndWorkerContinuation(TimerManager timerManager, Continuation<? super LaunchEndWorkerContinuation> continuation) {
        super((Continuation) continuation);
        this.manager = timerManager;
    }

    public final TimerManager manager;

    public DeferredFuture future;

    public Object result;

    public int labelState;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.labelState |= Integer.MIN_VALUE;
        TimerManager timerManager = this.manager;
        TimerManager.Companion companion = TimerManager.Companion;
        return timerManager.schedule(0L, null, null, this);
    }
}
