/*
 * Stops timers by suspending until the view model's timer manager cancels.
 */
package app.timer

import com.gardenor.food.recipe.timer.TimerViewModel

internal suspend inline fun TimerViewModel.stop() {
    timerManager.cancel()
}
