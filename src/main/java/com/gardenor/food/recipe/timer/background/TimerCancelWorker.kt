/*
 * Background job that cancels timers through TimerManager; WorkManager supplies the context and
 * parameters through assisted injection, while TimerManager comes from the Dagger graph.
 */
package com.gardenor.food.recipe.timer.background

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import com.gardenor.food.recipe.timer.TimerManager
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

class TimerCancelWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted params: WorkerParameters,
    private val timerManager: TimerManager
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        timerManager.cancel()
        return Result.success()
    }
}
