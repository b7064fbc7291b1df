/*
 * For each emitted value, regardless of what it is, sends a TractionInsight_Displayed event
 * carrying the current poll's id, but only when a poll is set.
 */
package com.gardenor.food.recipe.full

import analytics.Analytics
import kotlinx.coroutines.flow.FlowCollector

internal class TractionInsightCollector(private val model: RecipeViewModel) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        model.pollManager.poll.value?.let { poll ->
            Analytics.event("TractionInsight_Displayed")
                .addString("TractionCampaign", poll.id)
                .send()
        }
    }
}
