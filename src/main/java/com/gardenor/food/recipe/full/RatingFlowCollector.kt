/*
 * Launches commentRateLauncher with a CommentAndRateContract input built from each emitted recipe
 * info and rating pair.
 */
package com.gardenor.food.recipe.full

import com.gardenor.food.model.Rating
import com.gardenor.food.recipe.comment.CommentAndRateContract
import com.gardenor.food.recipe.comment.CommentAndRateViewModel
import kotlinx.coroutines.flow.FlowCollector

class RatingFlowCollector(private val fragment: RecipeFragment) :
    FlowCollector<Pair<CommentAndRateViewModel.RecipeInfo, Rating>> {
    override suspend fun emit(value: Pair<CommentAndRateViewModel.RecipeInfo, Rating>) {
        val info = value.first
        // The pair's second value becomes the initial rating passed to the launched contract.
        val initialRating = value.second
        fragment.commentRateLauncher.launch(CommentAndRateContract.Input(info, initialRating))
    }
}
