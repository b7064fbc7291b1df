/*
 * Fallback for the timer-end ordered broadcast: it checks the result code left by earlier
 * receivers and may queue a TimerEndWorker that carries the recipe id and title.
 */
package com.gardenor.food.recipe.timer.background

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import java.util.concurrent.TimeUnit

internal class TimerEndGlobalNotificationBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // -1 marks a missing id, so the recipeId >= 0 test also drops broadcasts without this
        // extra, while id 0 passes.
        val recipeId = intent.getLongExtra("recipeId", -1L)
        val recipeTitle = intent.getStringExtra("recipeTitle")
        // Only notify when no in-app receiver has already handled the ordered broadcast
        if (resultCode != Activity.RESULT_OK && recipeId >= 0 && recipeTitle != null) {
            val workRequest = OneTimeWorkRequestBuilder<TimerEndWorker>()
                .setInputData(
                    workDataOf(
                        "recipeId" to recipeId,
                        "recipeTitle" to recipeTitle
                    )
                )
                .setInitialDelay(1, TimeUnit.SECONDS)
                .build()

            WorkManager
                .getInstance(context)
                .enqueue(workRequest)
        }
    }
}
