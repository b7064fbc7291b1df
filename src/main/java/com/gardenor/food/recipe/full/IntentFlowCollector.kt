/*
 * Starts an activity from the fragment for each emitted Intent, so the fragment must be attached
 * when a value arrives.
 */
package com.gardenor.food.recipe.full

import android.content.Intent
import kotlinx.coroutines.flow.FlowCollector

class IntentFlowCollector(private val fragment: RecipeFragment) : FlowCollector<Intent> {
    override suspend fun emit(value: Intent) {
        fragment.startActivity(value)
    }
}
