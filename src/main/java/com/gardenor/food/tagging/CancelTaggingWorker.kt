/*
 * A WorkManager job built by Hilt with a TaggingDao. It reads "type" and "id" from its input data,
 * passes both to the DAO's cancelTaggingInfo, and then reports success.
 */
package com.gardenor.food.tagging

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.db.dao.TaggingDao
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import work.input.InputDataDelegate

@HiltWorker
class CancelTaggingWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted params: WorkerParameters,
    private val dao: TaggingDao,
) : CoroutineWorker(context, params) {

    private val type: String? by InputDataDelegate("type", null)
    private val id: String? by InputDataDelegate("id", null)

    override suspend fun doWork(): Result {
        // Both values must be in the input data. If either is missing, requireNotNull throws
        // before the DAO is called, so success is never returned.
        dao.cancelTaggingInfo(requireNotNull(type), requireNotNull(id))
        return Result.success()
    }

    companion object
}
