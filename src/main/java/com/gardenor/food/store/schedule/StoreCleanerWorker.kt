/*
 * Deletes expired entries as scheduled background work, one delete per kind listed in
 * PreloadDurations.expirations. Every cutoff is measured back from one instant read from the
 * injected clock, and the deletes run concurrently. A non-cancellation exception in one delete is
 * caught there, so the other kinds keep going.
 */
package com.gardenor.food.store.schedule

import android.content.Context
import androidx.work.WorkerParameters
import app.food.core.preload.PreloadDurations
import app.food.core.storage.dao.StoreDao
import com.gardenor.food.util.ScheduledCoroutineWorker
import java.time.Clock
import java.time.DateTimeException
import java.time.Instant
import java.util.concurrent.CancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

class StoreCleanerWorker(
	context: Context,
	params: WorkerParameters,
	private val dao: StoreDao,
	private val clock: Clock
) : ScheduledCoroutineWorker(context, params, clock) {

	override suspend fun doScheduledWork(): Result {
		val now = Instant.now(clock)
		coroutineScope {
			// Cleans every kind in parallel, dropping entries older than its expiration
			PreloadDurations.expirations.map { (kind, duration) ->
				async {
					try {
						if (!isStopped) {
							dao.deleteOlderThan(kind, now - duration)
						}
					} catch (t: Exception) {
						// Cancellation is rethrown so that stopping the coroutine still propagates
						// through awaitAll.
						if (t is CancellationException) throw t
						// Cutoff arithmetic and date-time exceptions are dropped silently; only
						// other exceptions are passed on.
						if (t !is ArithmeticException && t !is DateTimeException && t !is CancellationException) y.a.a_2.d.c(t)
					}
				}
			}.awaitAll()
		}
		return Result.success()
	}

	/**
	 * Enabled only when the input data holds scheduled as true; a missing key counts as false.
	 */
	override val isEnabled: Boolean
		get() = inputData.getBoolean("scheduled", false)

	companion object
}
