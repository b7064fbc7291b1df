/*
 * For each recipe item and its step list, first emits Unit into
 * baseDisplayViewModel.playbackEvents, then launches stepLauncher with a LastStepContract input
 * built from the pair. Both calls run with RecipeFragment's companion object as the receiver.
 */
package com.gardenor.food.recipe.full

import com.gardenor.food.common.ItemInfo
import com.gardenor.food.recipe.step.LastStepContract
import adapters.emitUnitInViewModel
import kotlinx.coroutines.flow.FlowCollector

class ItemInfoFlowCollector(private val fragment: RecipeFragment) :
    FlowCollector<Pair<ItemInfo.Single.Item, List<Any>>> {
    override suspend fun emit(value: Pair<ItemInfo.Single.Item, List<Any>>) {
        val recipeInfo = value.first
        val steps = value.second
        with(RecipeFragment) {
            val model = fragment.baseDisplayViewModel
            emitUnitInViewModel(model.playbackEvents, model)
            // The item and the list go into the contract input unchanged, in pair order.
            fragment.stepLauncher.launch(LastStepContract.Input(recipeInfo, steps))
        }
    }
}
