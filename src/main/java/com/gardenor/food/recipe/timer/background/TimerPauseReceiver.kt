/*
 * Turns a pause or resume broadcast into a TimerPauseWorker job by copying the boolean pause flag
 * into the work input, so the state change runs under WorkManager.
 */
package com.gardenor.food.recipe.timer.background

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf

internal class TimerPauseReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {

        val workRequest = OneTimeWorkRequestBuilder<TimerPauseWorker>()
            .setInputData(
                workDataOf(
                    PAUSE_KEY to intent.getBooleanExtra(PAUSE_KEY, true)
                )
            )
            .build()

        WorkManager.getInstance(context)
            .enqueue(workRequest)
    }

    companion object {
        const val PAUSE_KEY = "pause"
    }
}
