/*
 * Starts banner loading for one placement. It gets the fragment's banner for the placement, loads
 * banners with the ad config and maps the resulting states to BannerEvents. It then launches a job
 * in the view model's scope to handle those events, and keeps that job in adJobs under the
 * placement.
 */
package com.gardenor.food.recipe.full

import ads.AdConfig
import banners.loadBanners
import com.gardenor.food.ads.AdManager.Placement
import kotlinx.coroutines.launch
import util.scope

class RecipeFragmentPlacementLaunch(
    private val fragment: RecipeFragment,
    private val placement: Placement,
    private val adConfig: AdConfig,
) {
    fun start() {
        val model = fragment.viewModel
        val banner = fragment.getOrCreateBanner(placement)
        val events = RecipeFragmentMappedFlow(loadBanners(banner, adConfig))
        // Only one running job per placement: cancel the previous one before replacing it
        model.adJobs[placement]?.cancel()
        // Storing the job under its placement is what lets the next start call for the same
        // placement cancel it.
        model.adJobs[placement] = model.scope().launch(block = BannerEventsCollectorJob(events, model, placement))
    }
}
