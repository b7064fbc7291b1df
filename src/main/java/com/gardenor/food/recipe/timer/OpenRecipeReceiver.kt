/*
 * Re-sends the incoming extras as an ordered ACTION_OPEN_RECIPE broadcast with initial code 0.
 * OpenRecipeDeeplinkReceiver runs last, as the fallback.
 */
package com.gardenor.food.recipe.timer

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class OpenRecipeReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        context.sendOrderedBroadcast(
            Intent(ACTION_OPEN_RECIPE).putExtras(intent), null,
            OpenRecipeDeeplinkReceiver(), null, 0, null, null
        )
    }

    companion object {
        const val ACTION_OPEN_RECIPE = "com.gardenor.food.OPEN_RECIPE"
    }
}
