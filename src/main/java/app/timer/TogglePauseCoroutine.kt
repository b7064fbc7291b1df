/*
 * Flips the pause state, unpausing timers when paused and pausing them otherwise, both with
 * rescheduling.
 */
package app.timer

import com.gardenor.food.recipe.timer.TimerViewModel
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

internal suspend inline fun TimerViewModel.togglePause() {
    if (isPaused.value) {
        // NonCancellable lets the switch run to completion even if the caller is cancelled.
        withContext(NonCancellable) {
            timerManager.unpauseTimers(reschedule = true)
        }
    } else {
        withContext(NonCancellable) {
            timerManager.pauseTimers(reschedule = true)
        }
    }
}
