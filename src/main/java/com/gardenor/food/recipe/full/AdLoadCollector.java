/*
 * Receives ad placements from a flow and starts loading each one through RecipeViewModel unless
 * its recorded state is something other than NOT_LOADED. The view model's adStates map is the
 * shared state: a placement is marked LOADING before loadAdSlot runs.
 */
package com.gardenor.food.recipe.full;

import com.gardenor.food.ads.Ads;

import kotlinx.coroutines.flow.FlowCollector;

import pv.y_2;

import vv.a_2;

public final class AdLoadCollector implements FlowCollector {
    public final RecipeViewModel viewModel;

    public AdLoadCollector(RecipeViewModel recipeViewModel) {
        this.viewModel = recipeViewModel;
    }

    @Override
    public final Object emit(Object obj, uv.d_2 continuation) {
        Ads.Placement placement = (Ads.Placement) obj;
        final RecipeViewModel recipeViewModel = this.viewModel;
        RecipeViewModel.LoadState loadState = recipeViewModel.adStates.get(placement);
        // A missing entry is treated like NOT_LOADED, so a placement seen for the first time
        // loads; any other recorded state skips it.
        if (loadState != null && loadState != RecipeViewModel.LoadState.NOT_LOADED) {
            return y_2.a;
        }
        // Marking LOADING before the suspending call makes a later emission of the same placement
        // return early.
        recipeViewModel.adStates.put(placement, RecipeViewModel.LoadState.LOADING);
        Object loadAdSlot = recipeViewModel.loadAdSlot(placement, continuation);
        // COROUTINE_SUSPENDED is passed back so the caller suspends too.
        return loadAdSlot == a_2.COROUTINE_SUSPENDED ? loadAdSlot : y_2.a;
    }
}
