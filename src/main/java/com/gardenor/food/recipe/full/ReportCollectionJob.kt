/*
 * Collects report-success signals into a ReportSuccessCollector, suspending until the flow ends or
 * the coroutine is cancelled.
 */
package com.gardenor.food.recipe.full

import kotlinx.coroutines.flow.Flow

suspend fun ReportCollectionJob(
    flow: Flow<Unit>,
    fragment: RecipeFragment,
) {
    flow.collect(ReportSuccessCollector(fragment))
}
