/*
 * Collects recipe info and rating pairs until the flow completes; for each pair,
 * RatingFlowCollector opens commentRateLauncher with that recipe info and rating.
 */
package com.gardenor.food.recipe.full

import com.gardenor.food.model.Rating
import com.gardenor.food.recipe.comment.CommentAndRateViewModel
import kotlinx.coroutines.flow.Flow

suspend fun CollectRatingFlow(flow: Flow<Pair<CommentAndRateViewModel.RecipeInfo, Rating>>, fragment: RecipeFragment) {
    flow.collect(RatingFlowCollector(fragment))
}
