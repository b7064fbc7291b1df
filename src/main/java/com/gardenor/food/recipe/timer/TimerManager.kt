/*
 * Tracks a single recipe countdown timer, kept as a record in a preferences data store and
 * mirrored by WorkManager background work. Every state change goes through update, which runs
 * transform's mode table under a mutex. start writes a RUNNING record holding the absolute end
 * time in epoch millis, then enqueues delayed unique work that replaces any earlier request. A
 * PAUSED record instead holds the remaining millis. The exposed state combines a once-per-second
 * clock tick with the stored record into Idle, Running or Paused with the remaining Duration.
 */
package com.gardenor.food.recipe.timer

import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.content.getSystemService
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.await
import androidx.work.workDataOf
import com.gardenor.food.recipe.timer.background.TimerWorker
import com.gardenor.food.wire.recipe.timer.TimerInfo
import java.time.Clock
import java.time.Duration
import java.time.Instant
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class TimerManager(private val context: Context, internal val clock: Clock) {

    internal val workManager = WorkManager.getInstance(context)
    internal val notificationManager = context.getSystemService<NotificationManager>()
    internal val mutex = Mutex()

    internal val dataStore get() = TimerPreferences.getPrefsDataStore(context)

    private val nowFlow =
        flow {
            // The loop ends only when the collecting scope is cancelled. Ticking each second makes
            // the remaining time recompute even while the stored record does not change.
            while (true) {
                emit(Instant.now(clock))
                delay(1000)
            }
        }.flowOn(Dispatchers.IO)

    private val stateFlow =
        nowFlow.combine(dataStore.data) { now, info ->
            when (info.mode) {
                TimerInfo.Mode.RUNNING -> {
                    // For RUNNING the stored value is an absolute end instant, so the remainder is
                    // end minus now. For example, an end of 10_000 ms with now at 7_500 ms gives
                    // 2.5 s. At zero or below, Idle is shown even though the stored mode is still
                    // RUNNING.
                    val remainingTime = Duration.between(now, Instant.ofEpochMilli(info.timeValue))
                    if (remainingTime.isZero || remainingTime.isNegative) {
                        TimerState.Idle
                    } else {
                        TimerState.Running(info.recipeId, remainingTime)
                    }
                }
                // For PAUSED the stored value is already the remaining millis, so it is used
                // directly.
                TimerInfo.Mode.PAUSED ->
                    TimerState.Paused(
                        info.recipeId,
                        Duration.ofMillis(info.timeValue),
                    )
                TimerInfo.Mode.STOPPED ->
                    TimerState.Idle
            }
        }

    /**
     * Eager sharing starts the tick loop and the data store collection at once and keeps them
     * running for the life of scope. Idle is the value until combine first emits.
     */
    fun stateIn(scope: CoroutineScope): StateFlow<TimerState> =
        stateFlow.stateIn(scope, SharingStarted.Eagerly, TimerState.Idle)

    internal suspend fun enqueueTimerWork(
        time: Instant,
        recipeId: Long,
        recipeTitle: String,
    ) {
        val data =
            workDataOf(
                "mode" to 0,
                "timestamp" to time.toEpochMilli(),
                "recipeId" to recipeId,
                "recipeTitle" to recipeTitle,
            )
        val request =
            OneTimeWorkRequestBuilder<TimerWorker>()
                .setInputData(data)
                .build()
        // REPLACE under the shared unique name cancels any pending timer request, so a new enqueue
        // supersedes the old one.
        workManager.enqueueUniqueWork(WORKER_KEY, ExistingWorkPolicy.REPLACE, request)
            .await()
    }

    /**
     * Cancels the pending work and removes notification 1042, then resets the record. From RUNNING
     * or PAUSED, transform maps StoppedState to DEFAULT_INFO; from STOPPED, the record is left
     * unchanged.
     */
    suspend fun cancel() {
        workManager.cancelUniqueWork(WORKER_KEY).await()
        notificationManager?.cancel(1042)
        update(TimerAction.StoppedState)
    }

    internal suspend fun schedule(recipeId: Long, recipeTitle: String, duration: Duration) {
        val data =
            workDataOf(
                "mode" to 1,
                "recipeId" to recipeId,
                "recipeTitle" to recipeTitle,
            )
        val request =
            OneTimeWorkRequestBuilder<TimerWorker>()
                .setInputData(data)
                .run {
                    // Negative durations are clamped so the work has no delay instead of a
                    // negative one.
                    val initialDelay = duration.coerceAtLeast(Duration.ZERO)
                    // setInitialDelay(Duration) requires API 26
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        setInitialDelay(initialDelay)
                    } else {
                        setInitialDelay(initialDelay.toMillis(), TimeUnit.MILLISECONDS)
                    }
                }
                .build()
        workManager.enqueueUniqueWork(WORKER_KEY, ExistingWorkPolicy.REPLACE, request)
            .await()
    }

    suspend fun pauseTimers(reschedule: Boolean) = PauseCoroutine(this, reschedule).invoke()

    suspend fun unpauseTimers(reschedule: Boolean) = UnpauseTimersLambda(this, reschedule).invoke()

    suspend fun start(recipeId: Long, recipeTitle: String, duration: Duration) {
        // Only zero is rejected. With a negative duration the stored end lies in the past, so the
        // flow reports Idle and schedule clamps the delay to zero.
        if (duration.isZero) return
        val timestamp = Instant.now(clock).plus(duration)
        // Start only takes effect when the current mode is STOPPED; otherwise transform keeps the
        // old record, yet schedule below still replaces the pending work.
        update(TimerAction.Start(recipeId, recipeTitle, timestamp))
        schedule(recipeId, recipeTitle, duration)
    }

    /**
     * The mutex serializes callers on this instance. onChange runs inside updateData only when the
     * record actually differs, and it runs before the new value is written.
     */
    internal suspend fun update(state: TimerAction, onChange: suspend (TimerInfo) -> Unit = {}) {
        mutex.withLock {
            dataStore.updateData {
                val transformed = transform(state, it)
                if (transformed != it) {
                    onChange(transformed)
                }
                transformed
            }
        }
    }

    /**
     * From STOPPED, only Start creates a record. From PAUSED, Stopped resets and Running turns
     * remaining millis into an end instant. From RUNNING, Stopped resets and Paused turns the end
     * instant into remaining millis. Every other pair returns the record unchanged.
     */
    private fun transform(state: TimerAction, timerInfo: TimerInfo): TimerInfo {
        return when (timerInfo.mode) {
            TimerInfo.Mode.STOPPED -> {
                when (state) {
                    is TimerAction.Start -> TimerInfo(
                        recipeId = state.recipeId,
                        recipeTitle = state.recipeTitle,
                        mode = state.mode,
                        timeValue = state.end.toEpochMilli(),
                    )
                    else -> timerInfo
                }
            }
            TimerInfo.Mode.PAUSED -> {
                when (state.mode) {
                    TimerInfo.Mode.STOPPED -> DEFAULT_INFO
                    // Example: paused with 30_000 ms left and now at 1_000_000 ms gives RUNNING
                    // with an end of 1_030_000. A non-positive remainder resets to the default
                    // instead.
                    TimerInfo.Mode.RUNNING -> if (timerInfo.timeValue <= 0) DEFAULT_INFO else timerInfo.copy(mode = TimerInfo.Mode.RUNNING, timeValue = Instant.now(clock).plusMillis(timerInfo.timeValue).toEpochMilli())
                    else -> timerInfo
                }
            }
            TimerInfo.Mode.RUNNING -> {
                when (state.mode) {
                    TimerInfo.Mode.STOPPED -> DEFAULT_INFO
                    TimerInfo.Mode.PAUSED -> {
                        val delta =
                            Duration.between(
                                Instant.now(clock),
                                Instant.ofEpochMilli(timerInfo.timeValue)
                            )
                        // Example: an end of 1_030_000 with now at 1_020_000 gives PAUSED with
                        // 10_000 ms. An already expired timer is reset rather than paused with
                        // zero or negative time.
                        if (delta.isZero || delta.isNegative) DEFAULT_INFO else timerInfo.copy(mode = TimerInfo.Mode.PAUSED, timeValue = delta.toMillis())
                    }
                    else -> timerInfo
                }
            }
        }
    }

    /**
     * Each action carries the target mode that transform switches on; Start also carries the
     * fields a new running record needs.
     */
    sealed class TimerAction(val mode: TimerInfo.Mode) {
        object StoppedState : TimerAction(TimerInfo.Mode.STOPPED)
        object RunningState : TimerAction(TimerInfo.Mode.RUNNING)
        object PausedState : TimerAction(TimerInfo.Mode.PAUSED)
        data class Start(val recipeId: Long, val recipeTitle: String, val end: Instant) : TimerAction(TimerInfo.Mode.RUNNING)
    }

    companion object {
        private const val WORKER_KEY = "timer"
        /**
         * The stopped record every reset returns to; its other fields take TimerInfo's constructor
         * defaults.
         */
        @JvmField internal val DEFAULT_INFO = TimerInfo(mode = TimerInfo.Mode.STOPPED)
        internal val idCounter = AtomicInteger(0)
    }
}
