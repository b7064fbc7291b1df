/*
 * Handles the cancel action by first firing an optional PendingIntent carried in the broadcast,
 * then queueing a TimerCancelWorker so the timer cancellation itself runs under WorkManager
 * instead of inside onReceive.
 */
package com.gardenor.food.recipe.timer.background

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import android.compat.getParcelableExtraCompat

internal class TimerCancelReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // Skipped when the extra is absent.
        intent.getParcelableExtraCompat(EXTRA_CANCEL_INTENT, PendingIntent::class.java)?.send()
        val workRequest = OneTimeWorkRequestBuilder<TimerCancelWorker>()
            .build()

        WorkManager.getInstance(context)
            .enqueue(workRequest)
    }

    companion object {
        const val EXTRA_CANCEL_INTENT = "cancelIntent"
    }
}
