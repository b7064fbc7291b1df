/*
 * Collects the flow until it ends, showing an image type dialog for each emitted Unit.
 */
package com.gardenor.food.recipe.full

import kotlinx.coroutines.flow.Flow

suspend fun CollectDialogFlow(flow: Flow<Unit>, fragment: RecipeFragment) {
    flow.collect(DialogFlowCollector(fragment))
}
