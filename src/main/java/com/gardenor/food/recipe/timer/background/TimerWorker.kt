package com.gardenor.food.recipe.timer.background

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.text.format.DateUtils
import androidx.core.app.NotificationCompat
import androidx.core.content.getSystemService
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkerParameters
import androidx.work.await
import androidx.work.workDataOf
import broadcast.ACTION_TIMER_END
import com.enki.Enki750g.R
import com.gardenor.food.recipe.timer.OpenRecipeReceiver
import com.gardenor.food.recipe.timer.TimerManager
import com.gardenor.food.util.AppUtils
import java.time.Clock
import java.time.Duration
import java.time.Instant
import java.util.concurrent.TimeUnit
import work.input.InputDataDelegate

/**
 * The unique "timer" work of TimerManager. Mode 0 shows the running timer while the recipe is
 * left (the end instant is in "timestamp") and queues the end; mode 1 is the end; mode 2 shows the
 * paused timer with its "remaining" millis.
 */
class TimerWorker(
    private val timerManager: TimerManager,
    private val clock: Clock,
    context: Context,
    params: WorkerParameters,
) : CoroutineWorker(context, params) {

    private val mode by InputDataDelegate("mode", 1)
    private val timestamp by InputDataDelegate("timestamp", 0L)
    private val remaining by InputDataDelegate("remaining", 0L)
    private val recipeId by InputDataDelegate("recipeId", -1L)
    private val recipeTitle by InputDataDelegate("recipeTitle", "")

    override suspend fun doWork(): Result {
        when (mode) {
            0 -> {
                notify(running = true)
                // APPEND runs the end after this work, under the same unique name, so cancelling
                // or replacing the timer drops both.
                val delay = Duration.between(Instant.now(clock), Instant.ofEpochMilli(timestamp))
                timerManager.workManager.enqueueUniqueWork(
                    WORK_NAME,
                    ExistingWorkPolicy.APPEND,
                    OneTimeWorkRequestBuilder<TimerWorker>()
                        .setInputData(workDataOf("mode" to 1, "recipeId" to recipeId, "recipeTitle" to recipeTitle))
                        .setInitialDelay(delay.coerceAtLeast(Duration.ZERO).toMillis(), TimeUnit.MILLISECONDS)
                        .build(),
                ).await()
            }
            1 -> {
                // The stored timer is reset first, so a new timer can start even when no screen
                // handles the end.
                timerManager.update(TimerManager.TimerAction.StoppedState)
                // A recipe screen showing this recipe claims the ordered broadcast; otherwise the
                // final receiver posts the end notification.
                applicationContext.sendOrderedBroadcast(
                    Intent(ACTION_TIMER_END)
                        .setPackage(applicationContext.packageName)
                        .putExtra("recipeId", recipeId)
                        .putExtra("recipeTitle", recipeTitle),
                    null,
                    TimerEndGlobalNotificationBroadcastReceiver(),
                    null,
                    0,
                    null,
                    null,
                )
            }
            2 -> notify(running = false)
        }
        return Result.success()
    }

    private fun notify(running: Boolean) {
        val context = applicationContext
        val manager = context.getSystemService<NotificationManager>() ?: return
        val openIntent = Intent(context, OpenRecipeReceiver::class.java).putExtra("recipeId", recipeId)
        val pauseIntent = Intent(context, TimerPauseReceiver::class.java)
            .putExtra(TimerPauseReceiver.PAUSE_KEY, running)
        val cancelIntent = Intent(context, TimerCancelReceiver::class.java)
        val notification = NotificationCompat.Builder(context, "recipe").apply {
            setSmallIcon(R.drawable.ic_timer_notification)
            setContentTitle(recipeTitle)
            if (running) {
                // The system counts down to the end instant by itself.
                setContentText(context.getString(R.string.recipe_timer_running))
                setWhen(timestamp)
                setShowWhen(true)
                setUsesChronometer(true)
                setChronometerCountDown(true)
            } else {
                setContentText(
                    context.getString(R.string.recipe_timer_paused, DateUtils.formatElapsedTime(remaining / 1000))
                )
            }
            setOngoing(true)
            setOnlyAlertOnce(true)
            setContentIntent(PendingIntent.getBroadcast(context, 0, openIntent, AppUtils.pendingIntentFlags))
            addAction(
                0,
                context.getString(if (running) R.string.recipe_timer_pause else R.string.recipe_timer_resume),
                PendingIntent.getBroadcast(context, 1, pauseIntent, AppUtils.pendingIntentFlags),
            )
            addAction(
                0,
                context.getString(R.string.recipe_timer_cancel),
                PendingIntent.getBroadcast(context, 2, cancelIntent, AppUtils.pendingIntentFlags),
            )
        }.build()
        manager.notify(NOTIFICATION_ID, notification)
    }

    companion object {
        private const val WORK_NAME = "timer"
        private const val NOTIFICATION_ID = 1042
    }
}
