package com.gardenor.food.recipe.full

import kotlinx.coroutines.flow.FlowCollector

internal class TractionInsightCollector(private val model: RecipeViewModel) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        // The emitted value is ignored; the event is logged only while a poll is present, tagged
        // with its id.
        model.pollManager.pollState.value?.let { poll ->
            qm.c_2()
            qm.c_2.a("TractionInsight_Displayed").run {
                b("TractionCampaign", poll.id)
                c()
            }
        }
    }
}
