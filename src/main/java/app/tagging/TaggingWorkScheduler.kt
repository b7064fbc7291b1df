/*
 * Queues WorkManager runs of TaggingWorker and CancelTaggingWorker under one unique work name so
 * they share a chain; the object offers the same calls with the Context passed as an argument.
 */
package app.tagging

import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.gardenor.food.tagging.CancelTaggingWorker
import com.gardenor.food.tagging.TaggingWorker

/**
 * Shared unique work name; both request kinds compete for it.
 */
private const val TAGGING_WORK_TAG = "tagging"

/** The form the app's callers use: TaggingWorkScheduler.enqueueTagging(context). */
object TaggingWorkScheduler {
    fun enqueueTagging(context: Context) = context.enqueueTagging()

    fun enqueueCancelTagging(context: Context, type: String?, id: String) = context.enqueueCancelTagging(type, id)
}

fun Context.enqueueTagging() {
    val request = OneTimeWorkRequestBuilder<TaggingWorker>()
        .build()

    // REPLACE cancels whatever is pending or running under the name, including queued
    // CancelTaggingWorker requests, before this run.
    WorkManager.getInstance(this).enqueueUniqueWork(
        TAGGING_WORK_TAG,
        ExistingWorkPolicy.REPLACE,
        request
    )
}

fun Context.enqueueCancelTagging(type: String?, id: String) {
    val request = OneTimeWorkRequestBuilder<CancelTaggingWorker>()
        .setInputData(
            workDataOf(
                "type" to type,
                "id" to id
            )
        )
        .build()

    // APPEND_OR_REPLACE queues this request after current work under the name, starting a new
    // chain if that work failed or was cancelled.
    WorkManager.getInstance(this).enqueueUniqueWork(
        TAGGING_WORK_TAG,
        ExistingWorkPolicy.APPEND_OR_REPLACE,
        request
    )
}
