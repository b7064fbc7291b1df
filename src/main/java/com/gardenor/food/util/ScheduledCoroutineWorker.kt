/*
 * Keeps background work inside a window of hours 2 through 4 on a supplied Clock, and provides a
 * request-builder extension that delays a one-time request into that window. When isEnabled
 * returns false, doWork runs doActualWork at any hour. Otherwise doWork runs it only inside the
 * window and reports success without doing any work outside it. Subclasses supply doActualWork and
 * may override isEnabled.
 */
package com.gardenor.food.util

import android.content.Context
import android.os.Build
import androidx.work.CoroutineWorker
import androidx.work.OneTimeWorkRequest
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
    private val clock: Clock
) : CoroutineWorker(context, params) {

    companion object {
        val hoursRange = 2..4
        /**
         * The spread for the random offset is (4 - 2) hours = 7200 seconds.
         */
        val hoursRangeSizeSeconds = TimeUnit.HOURS.toSeconds(hoursRange.run { endInclusive - start }.toLong())

        fun OneTimeWorkRequest.Builder.withInitialDelay(
            clock: Clock = Clock.systemDefaultZone()
        ): OneTimeWorkRequest.Builder {
            val now = LocalDateTime.now(clock)
            val duration = when (now.hour) {
                in hoursRange -> Duration.ZERO
                else -> {
                    // truncatedTo drops minutes and seconds. At 23:30 the target is 02:00 the next
                    // day, plus 0 to 7199 random seconds. That gives a delay from 2.5 hours to
                    // just under 4.5 hours. At 01:15 the target is 02:00 the same day.
                    val wantedTime = when {
                        now.hour < hoursRange.first -> now.withHour(hoursRange.first)
                        else -> now.plusDays(1).withHour(hoursRange.first)
                    }.truncatedTo(ChronoUnit.HOURS)
                    Duration.between(now, wantedTime.plusSeconds(Random.nextLong(hoursRangeSizeSeconds)))
                }
            }

            // The Duration overload of setInitialDelay exists only from API 26, so older devices
            // receive the delay in milliseconds.
            return if (Build.VERSION.SDK_INT >= 26) {
                setInitialDelay(duration)
            } else {
                setInitialDelay(duration.toMillis(), TimeUnit.MILLISECONDS)
            }
        }
    }

    final override suspend fun doWork(): Result = when {
        !isEnabled() -> doActualWork()
        LocalDateTime.now(clock).hour in hoursRange -> doActualWork()
        else -> Result.success()
    }

    abstract suspend fun doActualWork(): Result

    open fun isEnabled(): Boolean = true
}
