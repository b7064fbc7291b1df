/*
 * Collects the flow to completion, pairing each emission with the given section.
 */
package com.gardenor.food.home

import kotlinx.coroutines.flow.Flow

internal suspend fun StartCollection9Continuation(
    flow: Flow<*>,
    f: HomeRecipesListFragment,
    section: HomeRecipesListViewModel.HomeSection
) {
    flow.collect(ToggleContentTypeCollector(f, section))
}
