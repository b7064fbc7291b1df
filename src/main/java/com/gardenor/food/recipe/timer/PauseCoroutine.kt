/*
 * Pauses the timer through TimerManager.update and reschedules background work inside that
 * update's block. The block first cancels the unique "timer" work. A STOPPED timer is then
 * scheduled with a zero duration. Otherwise, when withWorker is false, a TimerWorker request
 * carrying the remaining time, recipe id and title is enqueued.
 */
package com.gardenor.food.recipe.timer

import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.await
import androidx.work.workDataOf
import com.gardenor.food.recipe.timer.background.TimerWorker
import com.gardenor.food.wire.recipe.timer.TimerInfo
import java.time.Duration
import java.util.concurrent.TimeUnit

internal class PauseCoroutine(
    private val timerManager: TimerManager,
    private val withWorker: Boolean,
) {
    suspend fun invoke() {
        timerManager.update(TimerManager.TimerAction.PausedState) {
            // Awaiting the cancellation lets it finish before any new work is enqueued under the
            // same unique name.
            timerManager.workManager.cancelUniqueWork("timer").await()
            // When the mode is STOPPED, this branch runs regardless of withWorker.
            if (it.mode == TimerInfo.Mode.STOPPED) {
                timerManager.schedule(it.recipeId, it.recipeTitle, Duration.ZERO)
            } else if (!withWorker) {
                // This runs only when the mode is not STOPPED and withWorker is false. If
                // withWorker is true, nothing is enqueued. REPLACE drops any pending "timer" work,
                // and the worker starts after a one-second initial delay.
                timerManager.workManager.enqueueUniqueWork(
                    "timer",
                    ExistingWorkPolicy.REPLACE,
                    OneTimeWorkRequestBuilder<TimerWorker>()
                        .setInputData(
                            workDataOf(
                                "mode" to 2,
                                "remaining" to it.timeValue,
                                "recipeId" to it.recipeId,
                                "recipeTitle" to it.recipeTitle,
                            )
                        )
                        .setInitialDelay(1, TimeUnit.SECONDS)
                        .build(),
                )
                    .await()
            }
        }
    }
}
