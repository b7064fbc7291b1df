/*
 * Collects a flow of j_2 values that carry a Placement and an AdConfig, and hands each one to a
 * RecipeFragmentPlacementPairCollector bound to the fragment.
 */
package com.gardenor.food.recipe.full

import ads.AdConfig
import com.gardenor.food.ads.AdManager.Placement
import kotlinx.coroutines.flow.Flow
import pv.j_2

class RecipeFragmentPlacementCollection(
    private val flow: Flow<j_2<Placement, *, AdConfig>>,
    private val fragment: RecipeFragment,
) {
    suspend fun start() {
        flow.collect(RecipeFragmentPlacementPairCollector(fragment))
    }
}
