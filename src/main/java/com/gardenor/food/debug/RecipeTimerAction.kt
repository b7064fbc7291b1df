/*
 * Calls cancel on a TimerManager from a suspending extension.
 */
package com.gardenor.food.debug

import com.gardenor.food.recipe.timer.TimerManager

private suspend fun TimerManager.RecipeTimerAction() {
            cancel()
        }
