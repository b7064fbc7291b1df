package com.gardenor.food.schedule

import android.content.Context
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import com.enki.Enki750g.R
import errors.formatThrowable
import java.time.Clock
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import logging.LogLevel
import logging.Logger2
import preload.Preloader
import util.logTag

class PreloadWorker internal constructor(
    context: Context,
    params: WorkerParameters,
    private val preloaders: Set<Preloader>,
    clock: Clock,
) : ScheduledCoroutineWorker(context, params, clock) {

    // Indicate if this worker must preload data or not
    private val canPreload = context.resources.getBoolean(R.bool.can_preload_data)

    override suspend fun doScheduledWork(): Result {
        // With the resource flag off, nothing is preloaded but success is still returned.
        if (canPreload) {
            coroutineScope {
                // Preloaders run concurrently; each catches its own errors, so one failure does
                // not cancel the rest.
                preloaders.map { async { preloadOne(it) } }.awaitAll()
            }
        }
        // Success regardless of individual failures, so no retry is requested.
        return Result.success()
    }

    private suspend fun preloadOne(preloader: Preloader) {
        try {
            preloader.preload()
        } catch (e: Exception) {
            val level = LogLevel.WARN
            val logger = Logger2.logger
            if (logger.isLoggable(level)) {
                val tag = logTag(this)
                val message = "Unable to preload"
                val stackTrace = formatThrowable(e)
                logger.log(level, tag, if (message.isNotBlank()) "$message : $stackTrace" else stackTrace)
            }
        }
    }
}
