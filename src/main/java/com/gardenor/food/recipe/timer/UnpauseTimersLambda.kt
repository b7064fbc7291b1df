/*
 * Restarts running timers by handing the RUNNING record that TimerManager.update passes to the
 * lambda back to the manager, either as a countdown or as queued work.
 */
package com.gardenor.food.recipe.timer

import com.gardenor.food.wire.recipe.timer.TimerInfo
import java.time.Duration
import java.time.Instant

internal class UnpauseTimersLambda(private val timerManager: TimerManager, private val fromNow: Boolean) {
    suspend operator fun invoke() {
        timerManager.update(TimerManager.TimerAction.RunningState) {
            if (it.mode == TimerInfo.Mode.RUNNING) {
                val time = Instant.ofEpochMilli(it.timeValue)
                if (fromNow) {
                    // timeValue is an epoch-millis end instant, so one 90 s ahead of the manager
                    // clock schedules a 90 s countdown.
                    timerManager.schedule(it.recipeId, it.recipeTitle, Duration.between(Instant.now(timerManager.clock), time))
                } else {
                    timerManager.enqueueTimerWork(time, it.recipeId, it.recipeTitle)
                }
            }
        }
    }
}
