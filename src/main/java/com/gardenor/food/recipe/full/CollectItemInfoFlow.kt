/*
 * Collects recipe item and step list pairs until the flow ends, launching the step contract
 * through ItemInfoFlowCollector for each pair.
 */
package com.gardenor.food.recipe.full

import com.gardenor.food.common.ItemInfo
import kotlinx.coroutines.flow.Flow

suspend fun CollectItemInfoFlow(
    flow: Flow<Pair<ItemInfo.Single.Item, List<Any>>>,
    fragment: RecipeFragment,
) {
    flow.collect(ItemInfoFlowCollector(fragment))
}
