/*
 * Base worker that limits subclass work to local hours 2 through 4. For runs where isScheduled is
 * false, doWork calls doScheduledWork at once. Otherwise it calls it only inside that range and
 * returns success without working outside it. The companion's configure sets an initial delay on a
 * request so it starts in that window.
 */
package com.gardenor.food.schedule

import android.content.Context
import android.os.Build
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkRequest
import androidx.work.WorkerParameters
import java.time.Clock
import java.time.Duration
import java.time.LocalDateTime
import java.time.temporal.ChronoUnit
import java.util.concurrent.TimeUnit
import kotlin.random.Random

abstract class ScheduledCoroutineWorker(
    context: Context,
    params: WorkerParameters,
    private val clock: Clock,
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        if (!isScheduled()) {
            return doScheduledWork()
        }

        // Scheduled work only runs within the allowed hour range
        val now = LocalDateTime.now(clock)
        // The range is inclusive, so 04:59 runs and 05:00 returns success without doing the work.
        return if (now.hour in HOUR_RANGE) {
            doScheduledWork()
        } else {
            Result.success()
        }
    }

    protected open fun isScheduled() = ENABLED

    protected abstract suspend fun doScheduledWork(): Result

    companion object {
        private const val ENABLED = true

        private val HOUR_RANGE = 2..4
        private val DELAY_SECONDS = TimeUnit.HOURS.toSeconds(2)

        // Delays the work until the next allowed hour range, spread randomly over a few hours
        fun <B : WorkRequest.Builder<B, *>> configure(builder: B): B {
            val now = LocalDateTime.now(Clock.systemDefaultZone())
            val delay = if (now.hour in HOUR_RANGE) {
                Duration.ZERO
            } else {
                // Example: at 23:30 the target is the next day's 02:00 plus a random 0 to 7199
                // seconds. At 01:10 it is that same day's 02:00 plus the offset.
                val time = if (now.hour < 2) now.withHour(2)
                else now.plusDays(1).withHour(2)
                Duration.between(now, time.truncatedTo(ChronoUnit.HOURS)
                    .plusSeconds(Random.nextLong(DELAY_SECONDS)))
            }

            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder.setInitialDelay(delay)
            } else {
                builder.setInitialDelay(delay.toMillis(), TimeUnit.MILLISECONDS)
            }
        }
    }
}
