/*
 * Deletes stored requests older than a per-category expiration, with one concurrent delete for
 * each entry of the expirations map. The base worker's doWork calls doScheduledWork. A failure in
 * one category is ignored or logged, so the other categories still finish and the result is
 * success.
 */
package com.gardenor.food.schedule

import android.content.Context
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.db.dao.RequestDao
import cache.expirations
import java.time.Clock
import java.time.DateTimeException
import java.time.Duration
import java.time.Instant
import java.util.concurrent.CancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import logcat.LogPriority
import logcat.asLog
import logcat.logcat

class CleanerWorker(
    context: Context,
    params: WorkerParameters,
    private val dao: RequestDao,
    private val clock: Clock,
) : ScheduledCoroutineWorker(context, params, clock) {

    override suspend fun doScheduledWork(): Result {
        // Taken once so every category is measured against the same instant.
        val now = Instant.now(clock)
        coroutineScope {
            expirations.map { entry -> async { deleteExpired(entry.key, entry.value, now) } }
                .awaitAll()
        }
        return Result.success()
    }

    private suspend fun deleteExpired(category: String, expiration: Duration, now: Instant) {
        try {
            if (!isStopped) {
                // Example: with now at 10:00 and a 2-hour expiration, rows of that category before
                // 08:00 go. An overflowing subtraction throws one of the ignored exceptions, and
                // that category is skipped.
                val before = now.minus(expiration)
                dao.deleteBefore(category, before)
            }
        } catch (e: ArithmeticException) {
            // Ignored
        } catch (e: DateTimeException) {
            // Ignored
        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation propagates instead of being logged as a failure.
            throw e
        } catch (e: Exception) {
            logcat(LogPriority.WARN) { e.asLog() }
        }
    }

    override fun isScheduled(): Boolean = inputData.getBoolean("scheduled", false)

    companion object
}
