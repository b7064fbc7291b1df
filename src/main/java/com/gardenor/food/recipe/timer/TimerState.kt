/*
 * Exposes the timer as Idle or as a timed state, Running or Paused, each holding the recipe id and
 * the remaining duration.
 */
package com.gardenor.food.recipe.timer

import java.time.Duration

sealed class TimerState {
    object Idle : TimerState()

    sealed class TimedState(open val remaining: Duration) : TimerState()

    data class Running(val recipeId: Long, override val remaining: Duration) : TimedState(remaining)

    data class Paused(val recipeId: Long, override val remaining: Duration) : TimedState(remaining)
}
