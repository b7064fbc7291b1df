/*
 * Starts a timer from the six keypad digits held by the view model, then sends an analytics event
 * and emits on events so the open dialog can close.
 */
package com.gardenor.food.recipe.timer.config

import androidx.lifecycle.viewModelScope
import app.adapters.emitUnit
import analytics.Analytics
import kotlinx.coroutines.launch
import java.time.Duration

internal fun TimerConfigurationViewModel.start() {
    viewModelScope.launch {
        // Digits are entered as HH:MM:SS
        val numbers = digits.value
        // All-zero input does nothing: no timer starts, no event is sent and events does not emit,
        // so the dialog stays open.
        if (numbers.any { it != 0 }) {
            timerManager.start(
                recipeId = recipeInfo.id,
                recipeTitle = recipeInfo.title,
                duration = Duration.ofHours(numbers[0] * 10L)
                    .plusHours(numbers[1].toLong())
                    .plusMinutes(numbers[2] * 10L)
                    .plusMinutes(numbers[3].toLong())
                    .plusSeconds(numbers[4] * 10L)
                    .plusSeconds(numbers[5].toLong())
            )
            Analytics.event("Add_time")
                .addAll(recipeInfo.taggingParams)
                .addString("Recipe_from", recipeInfo.source.tag)
                .send()
            events.emitUnit()
        }
    }
}
