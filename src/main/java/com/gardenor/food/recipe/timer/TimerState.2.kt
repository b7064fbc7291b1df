package com.gardenor.food.recipe.timer

import java.time.Duration

/**
 * Only the timed states carry a remaining duration; Idle has none, so callers match on TimedState
 * to read it.
 */
sealed interface TimerState {
    sealed interface TimedState : TimerState {
        val remaining: Duration
    }

    data class Running(val recipeId: Long, override val remaining: Duration) : TimedState
    data class Paused(val recipeId: Long, override val remaining: Duration) : TimedState
    object Idle : TimerState
}
