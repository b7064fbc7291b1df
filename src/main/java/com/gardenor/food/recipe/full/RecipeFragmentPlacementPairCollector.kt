/*
 * For each placement and config pair, builds a RecipeFragmentPlacementLaunch and runs its start
 * again every time the fragment's lifecycle reaches RESUMED.
 */
package com.gardenor.food.recipe.full

import ads.AdConfig
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.gardenor.food.ads.AdManager.Placement
import kotlinx.coroutines.flow.FlowCollector
import pv.j_2

class RecipeFragmentPlacementPairCollector(
    private val fragment: RecipeFragment,
) : FlowCollector<j_2<Placement, *, AdConfig>> {
    override suspend fun emit(value: j_2<Placement, *, AdConfig>) {
        val launch = RecipeFragmentPlacementLaunch(fragment, value.a, value.c)
        // repeatOnLifecycle suspends until the lifecycle is destroyed, so this emit does not
        // return and later pairs are not handled until then.
        fragment.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) { launch.start() }
    }
}
