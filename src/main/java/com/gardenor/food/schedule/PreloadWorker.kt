/*
 * Runs every injected Preloader concurrently, but only when the can_preload_data boolean resource
 * is true. Otherwise it does nothing. Each preloader's exception is logged and dropped, so the
 * worker reports success either way.
 */
package com.gardenor.food.schedule

import android.content.Context
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import com.enki.Enki750g.R
import java.time.Clock
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import logcat.LogPriority
import logcat.asLog
import logcat.logcat
import preload.Preloader

class PreloadWorker internal constructor(
    context: Context,
    params: WorkerParameters,
    private val preloaders: Set<Preloader>,
    clock: Clock,
) : ScheduledCoroutineWorker(context, params, clock) {

    // Indicate if this worker must preload data or not
    private val canPreload = context.resources.getBoolean(R.bool.can_preload_data)

    override suspend fun doScheduledWork(): Result {
        if (canPreload) {
            coroutineScope {
                preloaders.map { async { preloadOne(it) } }.awaitAll()
            }
        }
        return Result.success()
    }

    private suspend fun preloadOne(preloader: Preloader) {
        try {
            // Caught per preloader so the sibling async tasks keep running.
            preloader.preload()
        } catch (e: Exception) {
            logcat(LogPriority.WARN) { "Unable to preload : ${e.asLog()}" }
        }
    }
}
