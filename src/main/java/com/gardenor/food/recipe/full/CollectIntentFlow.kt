/*
 * Suspends while collecting the flow, and starts an activity from the fragment for each emitted
 * Intent.
 */
package com.gardenor.food.recipe.full

import android.content.Intent
import kotlinx.coroutines.flow.Flow

suspend fun CollectIntentFlow(flow: Flow<Intent>, fragment: RecipeFragment) {
    flow.collect(IntentFlowCollector(fragment))
}
