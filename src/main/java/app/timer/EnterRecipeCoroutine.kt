/*
 * Under the manager's mutex, reads the first stored timer state and acts only when it is running.
 * It cancels the unique "timer" background work, waits for that cancellation to finish, clears a
 * notification and calls schedule with the time left until the stored end instant.
 */
package app.timer

import androidx.work.Operation
import com.gardenor.food.recipe.timer.TimerManager
import com.gardenor.food.wire.recipe.timer.TimerInfo
import java.time.Duration
import java.time.Instant
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.withLock

internal suspend inline fun TimerManager.enterRecipe() {
    // Holding the mutex keeps this from interleaving with exitRecipe, which takes the same lock.
    mutex.withLock {
        dataStore.data.firstOrNull()?.let {
            when (it.mode) {
                TimerInfo.Mode.RUNNING -> {
                    // result is a future that completes once the cancel operation has been
                    // applied.
                    val future = workManager.cancelUniqueWork("timer").result
                    // A future that is already done is read directly, and an ExecutionException is
                    // unwrapped so callers see the underlying cause.
                    if (future.isDone) {
                        try {
                            future.get()
                        } catch (e: ExecutionException) {
                            throw (e.cause ?: e)
                        }
                    } else {
                        // Otherwise suspend until the future's listener fires; the direct executor
                        // runs the listener on whichever thread completes the future.
                        suspendCancellableCoroutine<Operation.State.SUCCESS> { continuation ->
                            future.addListener({
                                try {
                                    continuation.resume(future.get())
                                } catch (e: Throwable) {
                                    val exception = e.cause ?: e
                                    // A cancelled future cancels this coroutine instead of
                                    // resuming it with an error.
                                    if (e is CancellationException) {
                                        continuation.cancel(exception)
                                    } else {
                                        continuation.resumeWithException(exception)
                                    }
                                }
                            }, Executor { command -> command.run() })
                            // Cancelling the waiting coroutine also cancels the future.
                            continuation.invokeOnCancellation {
                                future.cancel(false)
                            }
                        }
                    }

                    notificationManager?.cancel(1042)
                    // Measured with the manager's clock: if now is 10,000 ms and timeValue is
                    // 7,000 ms, the result is -3 s, which the next step clamps to zero.
                    val duration = Duration.between(Instant.now(clock), Instant.ofEpochMilli(it.timeValue))
                    val remainingTimeSince = duration.coerceAtLeast(Duration.ZERO)
                    schedule(it.recipeId, it.recipeTitle, remainingTimeSince)
                }

                else -> {
                }
            }
        }
    }
}
