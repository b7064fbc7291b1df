/*
 * Applies a pause or resume request from WorkManager input to TimerManager: true runs
 * PauseCoroutine, false runs UnpauseTimersLambda, and both paths report success.
 */
package com.gardenor.food.recipe.timer.background

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import com.gardenor.food.recipe.timer.PauseCoroutine
import com.gardenor.food.recipe.timer.TimerManager
import com.gardenor.food.recipe.timer.UnpauseTimersLambda
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import work.input.InputDataDelegate

class TimerPauseWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted params: WorkerParameters,
    private val timerManager: TimerManager
) : CoroutineWorker(context, params) {

    private val pauseValue by InputDataDelegate(TimerPauseReceiver.PAUSE_KEY, true)

    override suspend fun doWork(): Result {
        if (pauseValue) {
            // NonCancellable lets the state change finish even if WorkManager stops the job, so
            // the pause or resume is not cut off part way.
            withContext(NonCancellable) {
                PauseCoroutine(timerManager, false).invoke()
            }
        } else {
            withContext(NonCancellable) {
                // fromNow = false re-queues running timers as work at their stored end instants
                // instead of counting down from now.
                UnpauseTimersLambda(timerManager, fromNow = false).invoke()
            }
        }
        return Result.success()
    }
}
