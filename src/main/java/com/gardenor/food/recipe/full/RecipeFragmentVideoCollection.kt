/*
 * Collects a flow of nullable VideoInfo and passes every value, null included, to a
 * RecipeFragmentVideoCollector for the fragment.
 */
package com.gardenor.food.recipe.full

import com.gardenor.food.model.VideoInfo
import kotlinx.coroutines.flow.Flow

class RecipeFragmentVideoCollection(
    private val flow: Flow<VideoInfo?>,
    private val fragment: RecipeFragment,
) {
    suspend fun start() {
        flow.collect(RecipeFragmentVideoCollector(fragment))
    }
}
