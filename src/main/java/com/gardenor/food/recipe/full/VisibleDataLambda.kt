/*
 * Wraps the view model's collectItems as a callable object, passing all eight inputs through
 * unchanged and returning its result.
 */
package com.gardenor.food.recipe.full

import android.util.SparseArray
import poll.PollManager

class VisibleDataLambda(
    private val viewModel: RecipeViewModel
) {
    suspend operator fun invoke(
        state: RecipeViewModel.ViewState,
        tab: RecipeViewModel.Tab,
        pollState: PollManager.PollState?,
        items: List<RecipeViewModel.ViewState>,
        reactions: SparseArray<RecipeViewModel.PollReaction>,
        enabled: Boolean,
        expanded: Boolean,
        error: Throwable?
    ) = viewModel.collectItems(state, tab, pollState, items, reactions, enabled, expanded, error)
}
