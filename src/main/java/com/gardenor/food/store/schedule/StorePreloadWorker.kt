/*
 * Hands the preloaders of the injected PreloaderSet to PreloadAllCoroutine as scheduled work.
 * coroutineScope suspends until that block and any child coroutines it starts complete, and only
 * then is success reported, provided nothing was thrown.
 */
package com.gardenor.food.store.schedule

import android.content.Context
import androidx.work.WorkerParameters
import app.food.core.preload.PreloadAllCoroutine
import app.food.core.preload.PreloaderSet
import com.gardenor.food.util.ScheduledCoroutineWorker
import java.time.Clock
import kotlinx.coroutines.coroutineScope

class StorePreloadWorker(
	context: Context,
	params: WorkerParameters,
	private val preloaders: PreloaderSet,
	clock: Clock
) : ScheduledCoroutineWorker(context, params, clock) {

	override suspend fun doScheduledWork(): Result {
		val items = preloaders.items
		// Runs all preloaders within one scope
		coroutineScope(PreloadAllCoroutine(items, null))
		return Result.success()
	}
}
