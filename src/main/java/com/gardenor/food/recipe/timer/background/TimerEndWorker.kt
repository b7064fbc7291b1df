/*
 * Posts the timer-finished notification from WorkManager input: it reads the recipe id and title
 * and builds a high-priority alarm notification whose tap opens SplashActivity with a timer
 * deeplink to that recipe. If input is missing or there is no NotificationManager, the work ends
 * as success without posting, so WorkManager does not retry it.
 */
package com.gardenor.food.recipe.timer.background

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.content.getSystemService
import androidx.core.os.bundleOf
import androidx.work.ListenableWorker.Result
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.enki.Enki750g.R
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.deeplink.Deeplink
import com.gardenor.food.deeplink.DeeplinkTarget
import com.gardenor.food.recipe.timer.TimerManager
import com.gardenor.food.splash.SplashActivity
import com.gardenor.food.tagging.source.RecipeSource
import com.gardenor.food.util.AppUtils
import app.deeplink.DeeplinkType
import work.input.InputDataDelegate

class TimerEndWorker(context: Context, params: WorkerParameters) : Worker(context, params) {
    private val notificationManager = context.getSystemService<NotificationManager>()
    /**
     * Defaults to 0 when absent, which passes the recipeId < 0 check below; only a negative stored
     * id is rejected.
     */
    private val recipeId by InputDataDelegate("recipeId", 0L)
    private val recipeTitle by InputDataDelegate<String?>("recipeTitle", null)

    override fun doWork(): Result {
        if (notificationManager == null || recipeId < 0 || recipeTitle == null) {
            return Result.success()
        }

        val notification = NotificationCompat.Builder(applicationContext, "timer").apply {
            setContentTitle(applicationContext.getString(R.string.recipe_timer_notification_title, recipeTitle))
            setSmallIcon(R.drawable.ic_timer_notification)
            setContentText(applicationContext.getString(R.string.recipe_timer_message, recipeTitle))
            // A fresh counter value is used as the PendingIntent request code, so intents for
            // different recipes are not merged into one PendingIntent.
            val notificationId = TimerManager.idCounter.getAndIncrement()
            val deeplink = Deeplink(DeeplinkTarget.Recipe(ItemInfo.Single.Id(recipeId, RecipeSource.TIMER, null)), DeeplinkType.TIMER, true)
            val extra = bundleOf("com.gardenor.food.DEEPLINK" to deeplink)
            val intent = Intent(applicationContext, SplashActivity::class.java).putExtras(extra).setData(null)
            // NEW_TASK is required to start an activity from a non-activity context, and
            // CLEAR_TASK drops the existing task so the app restarts from the splash screen.
            setContentIntent(PendingIntent.getActivity(applicationContext, notificationId, intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK), AppUtils.pendingIntentFlags))
            setAutoCancel(true)
            setPriority(NotificationCompat.PRIORITY_HIGH)
            setCategory(NotificationCompat.CATEGORY_ALARM)
        }.build()

        // A fixed id means a new timer-end notification replaces the previous one if it is still
        // showing.
        notificationManager.notify(1042, notification)

        return Result.success()
    }
}
