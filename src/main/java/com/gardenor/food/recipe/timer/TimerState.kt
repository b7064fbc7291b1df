package com.gardenor.food.recipe.timer

import java.time.Duration

sealed class TimerState {
    object Idle : TimerState()

    /**
     * Running and Paused share this so callers can read remaining without telling them apart.
     */
    sealed class TimedState(val remaining: Duration) : TimerState()

    class Running(val recipeId: Long, remaining: Duration) : TimedState(remaining)

    class Paused(val recipeId: Long, remaining: Duration) : TimedState(remaining)
}
