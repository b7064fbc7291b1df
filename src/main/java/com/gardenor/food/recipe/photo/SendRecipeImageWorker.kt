/*
 * Uploads one recipe photo to the rating API in the background through WorkManager. The user id,
 * auth token, recipe id, recipe title and image file path all come from the worker's input data.
 * doWork checks those values and that the file exists, then sends the file as a multipart part
 * named "file". Bad input fails the work outright, and a failed request fails it with a flag
 * marking auth errors. getForegroundInfo supplies the ongoing upload notification, whose cancel
 * action stops this same work request.
 */
package com.gardenor.food.recipe.photo

import android.app.PendingIntent
import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import api.toFormPart
import api.RatingApi
import app.auth.AuthUtils
import com.enki.Enki750g.R
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import work.input.InputDataDelegate
import java.io.File
import logcat.LogPriority
import logcat.asLog
import logcat.logcat

internal class SendRecipeImageWorker @AssistedInject constructor(
		@Assisted context: Context,
		@Assisted params: WorkerParameters,
		private val recipeApi: RatingApi
) : CoroutineWorker(context, params) {
    private val workManager = WorkManager.getInstance(context)
    /**
     * A missing "userId" reads as -1, and doWork treats any negative id as invalid input.
     */
    private val userId by InputDataDelegate<Long>(key = "userId", defaultValue = -1L)
    private val userToken by InputDataDelegate<String?>(key = "userToken", defaultValue = null)
    private val recipeId by InputDataDelegate(key = "recipeId", defaultValue = -1L)
    private val recipeTitle by InputDataDelegate(key = "recipeTitle", defaultValue = "")
    private val imageFilePath by InputDataDelegate<String?>(key = "imageFilePath", defaultValue = null)

    override suspend fun doWork(): Result {
        if (userId < 0L) {
            return Result.failure()
        } else if (userToken == null) {
            return Result.failure()
        } else if (imageFilePath == null) {
            return Result.failure()
        } else if (recipeId < 0L) {
            return Result.failure()
        }
        // Delegated properties can't be smart-cast, so the earlier null check does not carry over;
        // the elvis return reads the path again.
        val imageFile = File(imageFilePath ?: return Result.failure())
        if (!imageFile.exists()) {
            return Result.failure()
        }
        return try {
            val file = imageFile.toFormPart("file")
            // requireNotNull is needed for the same reason: userToken is delegated, so the earlier
            // check doesn't narrow its type.
            recipeApi.sendRecipeImage(recipeId, userId, requireNotNull(userToken), file)
            Result.success()
        } catch (e: Exception) {
            logcat(LogPriority.WARN) { e.asLog() }
            // Any exception from the upload ends as a plain failure, which WorkManager does not
            // retry, and the output data holds a boolean "isAuthError" for whoever observes the
            // result.
            Result.failure(workDataOf("isAuthError" to AuthUtils.isInvalidAuthOrForbidden(e)))
        }
    }

    override suspend fun getForegroundInfo(): ForegroundInfo {
        val notificationBuilder = NotificationCompat.Builder(applicationContext, "recipe")
        notificationBuilder.setSmallIcon(android.R.drawable.stat_sys_upload)
        notificationBuilder.setContentText(applicationContext.getString(R.string.recipe_sheet_photo_send_notification_message, recipeTitle))
        // A zero max with indeterminate set to true shows an animated bar with no percentage.
        notificationBuilder.setProgress(0, 0, true)
        notificationBuilder.setOngoing(true)
        notificationBuilder.setCategory(NotificationCompat.CATEGORY_PROGRESS)
        val cancelLabel = applicationContext.getString(android.R.string.cancel)
        // The pending intent targets this worker's own id, so tapping Cancel stops only this
        // upload.
        val cancelIntent: PendingIntent = workManager.createCancelPendingIntent(id)
        val actionBuilder = NotificationCompat.Action.Builder(0, cancelLabel, cancelIntent)
        val action: NotificationCompat.Action = actionBuilder.build()
        notificationBuilder.addAction(action)
        return ForegroundInfo(NOTIFICATION_ID, notificationBuilder.build(), 0)
    }

    companion object {
        /**
         * Every instance uses this one fixed id, so a newer upload's notification replaces the
         * previous one.
         */
        const val NOTIFICATION_ID = 442059574
    }
}
