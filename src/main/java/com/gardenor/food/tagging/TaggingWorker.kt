/*
 * A WorkManager job that fetches one TaggingInfo from the DAO, sends it as an Analytics event with
 * its stored parameters, and reports success.
 */
package com.gardenor.food.tagging

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import analytics.Analytics
import app.db.dao.TaggingDao
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

@HiltWorker
class TaggingWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted params: WorkerParameters,
    private val dao: TaggingDao,
) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result {
        // When the DAO returns null, nothing is sent and the job still succeeds.
        dao.getTaggingInfo()?.let { info ->
            Analytics.event(info.event).apply {
                addAll(info.params)
            }.send()
        }
        return Result.success()
    }
}
