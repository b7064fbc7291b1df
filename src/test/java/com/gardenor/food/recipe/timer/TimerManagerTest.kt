/*
 * Drives a TimerManager end to end under Robolectric so that its background workers, its
 * notification actions and its state flow are checked together. The test installs a WorkManager
 * that runs work synchronously and builds the timer workers around this test's manager and clock.
 * Between steps the test moves the mutable instant forward. Delayed work runs only after
 * runDelayedWork marks its initial delay as met. Workers finish off the main thread, so every
 * state check polls through await while idling the main looper. The steps share one state flow and
 * depend on one another, so they must run in this order: start, leave, pause, resume, end, claim
 * by a screen, cancel.
 */
package com.gardenor.food.recipe.timer

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import app.timer.exitRecipe
import broadcast.registerAbortableReceiver
import com.gardenor.food.util.AbortableReceiver
import com.gardenor.food.recipe.timer.background.TimerCancelWorker
import com.gardenor.food.recipe.timer.background.TimerEndWorker
import com.gardenor.food.recipe.timer.background.TimerPauseWorker
import com.gardenor.food.recipe.timer.background.TimerWorker
import java.time.Clock
import java.time.Duration
import java.time.Instant
import java.time.ZoneId
import java.time.ZoneOffset
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.StateFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TimerManagerTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    /**
     * The clock reports this instant, and so do the workers built with that clock; the test moves
     * it forward to simulate elapsed time.
     */
    private var now = Instant.parse("2026-01-01T10:00:00Z")
    /**
     * The zone is fixed to UTC, and withZone returns the same object, so every reader sees the one
     * moving instant.
     */
    private val clock = object : Clock() {
        override fun instant() = now
        override fun getZone(): ZoneId = ZoneOffset.UTC
        override fun withZone(zone: ZoneId) = this
    }
    private lateinit var manager: TimerManager
    private val workManager get() = WorkManager.getInstance(context)

    /**
     * Runs the tasks queued on the main looper, so posted callbacks and broadcast receivers
     * complete before the next check.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The timer's notification, null when none is shown. */
    private fun notification(): Notification? =
        shadowOf(context.getSystemService(NotificationManager::class.java)).getNotification(1042)

    /** Waits for the workers, which run on their own threads, to reach the tested value. */
    private fun <T> await(value: () -> T, test: (T) -> Boolean): T {
        // Polls at most 300 times with a 10 ms sleep, which is about three seconds. On timeout it
        // returns the last value, so the caller's assertEquals reports the mismatch instead of
        // this helper throwing.
        repeat(300) {
            idle()
            if (test(value())) return value()
            Thread.sleep(10)
        }
        return value()
    }

    /**
     * Polls the current value of the flow.
     */
    private fun <T> await(state: StateFlow<T>, test: (T) -> Boolean): T = await({ state.value }, test)

    private fun awaitNotification(test: (Notification) -> Boolean): Notification? =
        await(::notification) { it != null && test(it) }

    /** Runs the timer's waiting work as if its delay were over. */
    private fun runDelayedWork() {
        // Takes the last ENQUEUED work of the unique work named "timer", because earlier work
        // under that name may already be finished. It throws NoSuchElementException when no work
        // is waiting.
        val info = workManager.getWorkInfosForUniqueWork("timer").get().last { it.state == WorkInfo.State.ENQUEUED }
        // The test driver is only available because initializeTestWorkManager ran first. With the
        // SynchronousExecutor, the released work runs at once.
        WorkManagerTestInitHelper.getTestDriver(context)!!.setInitialDelayMet(info.id)
        idle()
    }

    /** Taps the notification's action, as the system would. */
    private fun tap(action: Int) {
        // In the running notification, index 0 is Pause or Resume and index 1 is Cancel, as the
        // assertions below show.
        notification()!!.actions[action].actionIntent.send()
        idle()
    }

    @Test
    fun timerRunsInTheBackgroundPausesResumesEndsAndCancels() {
        // Builds only the three timer workers. Any other class name, such as TimerEndWorker, gets
        // null and is left to WorkManager's default creation.
        val factory = object : WorkerFactory() {
            override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters): ListenableWorker? =
                when (workerClassName) {
                    // The lateinit manager is read only when a worker is created, which happens
                    // after manager is assigned below.
                    TimerWorker::class.java.name -> TimerWorker(manager, clock, appContext, workerParameters)
                    TimerPauseWorker::class.java.name -> TimerPauseWorker(appContext, workerParameters, manager)
                    TimerCancelWorker::class.java.name -> TimerCancelWorker(appContext, workerParameters, manager)
                    else -> null
                }
        }
        // This must run before the manager is built and before anything is enqueued, so that
        // WorkManager.getInstance returns this test instance.
        WorkManagerTestInitHelper.initializeTestWorkManager(
            context, Configuration.Builder().setExecutor(SynchronousExecutor()).setWorkerFactory(factory).build()
        )
        ChannelInitializer().create(context)
        manager = TimerManager(context, clock)
        // The SupervisorJob stops one failing child from cancelling the scope. The scope is
        // cancelled at the end of the test.
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
        val state = manager.stateIn(scope)

        launcher.offMain { manager.start(7, "Soup", Duration.ofSeconds(90)) }
        // Running holds the recipe id and the remaining time: 7 and 90 s right after start.
        assertEquals(TimerState.Running(7, Duration.ofSeconds(90)), await(state) { it == TimerState.Running(7, Duration.ofSeconds(90)) })

        // Leaving the recipe shows the running timer, counting down to its end.
        now = now.plusSeconds(30)
        launcher.offMain { manager.exitRecipe() }
        val running = awaitNotification { it.actions[0].title == "Pause" }!!
        // The notification's when field is the end instant: 30 s have passed, so it is now plus
        // the 60 s left, in epoch milliseconds.
        assertEquals(now.plusSeconds(60).toEpochMilli(), running.`when`)
        assertEquals(listOf("Pause", "Cancel"), running.actions.map { it.title.toString() })

        // Pausing from the notification keeps what is left and shows it once the paused work runs.
        tap(0)
        // Pausing freezes what is left: 90 s started 30 s ago leaves 60 s.
        assertEquals(TimerState.Paused(7, Duration.ofSeconds(60)), await(state) { it == TimerState.Paused(7, Duration.ofSeconds(60)) })
        // Delayed work shows the paused notification, so its delay is released here.
        runDelayedWork()
        val paused = awaitNotification { it.actions[0].title == "Resume" }!!
        assertEquals("Timer paused, 01:00 left", paused.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        assertEquals("Resume", paused.actions[0].title.toString())

        // Resuming counts the minute left from now.
        now = now.plusSeconds(600)
        // The ten paused minutes do not count. The 60 s stay, and the new end is the new now plus
        // 60 s.
        tap(0)
        assertEquals(TimerState.Running(7, Duration.ofSeconds(60)), await(state) { it == TimerState.Running(7, Duration.ofSeconds(60)) })
        assertEquals(now.plusSeconds(60).toEpochMilli(), awaitNotification { it.actions[0].title == "Pause" }!!.`when`)

        // At the end the stored timer resets, and with no recipe screen to claim it the end
        // notification's work is queued.
        now = now.plusSeconds(60)
        // Once the 60 s have passed, the released work ends the timer.
        runDelayedWork()
        assertEquals(TimerState.Idle, await(state) { it == TimerState.Idle })
        // WorkManager tags each work request with its worker's class name, so this counts the
        // queued end notifications.
        assertEquals(1, await({ workManager.getWorkInfosByTag(TimerEndWorker::class.java.name).get().size }) { it == 1 })

        // A new timer can start. A screen showing its recipe claims its end, so no end
        // notification is queued this time.
        val claimed = mutableListOf<Long>()
        // This receiver plays an open recipe screen. It records the recipeId extra, or -1 when the
        // extra is missing, and aborts the broadcast.
        val screen = object : AbortableReceiver() {
            override fun shouldAbort(context: Context, intent: Intent): Boolean {
                claimed += intent.getLongExtra("recipeId", -1)
                return true
            }
        }
        context.registerAbortableReceiver(screen, 2)
        launcher.offMain { manager.start(7, "Soup", Duration.ofSeconds(30)) }
        assertEquals(TimerState.Running(7, Duration.ofSeconds(30)), await(state) { it == TimerState.Running(7, Duration.ofSeconds(30)) })
        now = now.plusSeconds(30)
        runDelayedWork()
        // The claim carries recipe id 7.
        assertEquals(listOf(7L), await({ claimed.toList() }) { it.isNotEmpty() })
        // The count is still 1: the earlier end work remains, and no new end work was added.
        assertEquals(1, workManager.getWorkInfosByTag(TimerEndWorker::class.java.name).get().size)
        // Unregistered so that the next timer's end is not claimed.
        context.unregisterReceiver(screen)

        // Cancelling a timer from its notification removes both.
        launcher.offMain { manager.start(7, "Soup", Duration.ofSeconds(30)) }
        assertEquals(TimerState.Running(7, Duration.ofSeconds(30)), await(state) { it == TimerState.Running(7, Duration.ofSeconds(30)) })
        launcher.offMain { manager.exitRecipe() }
        awaitNotification { it.actions[0].title == "Pause" }
        // Index 1 is the Cancel action.
        tap(1)
        assertEquals(TimerState.Idle, await(state) { it == TimerState.Idle })
        assertNull(await(::notification) { it == null })
        scope.cancel()
    }
}
