/*
 * Applies each VideoInfo to the fragment's display view model. When the video type differs from
 * the stored state, it resets player readiness and stores the new type under videoStateLock. It
 * then launches PlayVideoOnReady in the model's scope.
 */
package com.gardenor.food.recipe.full

import com.gardenor.food.model.VideoInfo
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import util.scope
import app.recipe.PlayVideoOnReady

class RecipeFragmentVideoCollector(
    private val fragment: RecipeFragment,
) : FlowCollector<VideoInfo?> {
    override suspend fun emit(value: VideoInfo?) {
        fragment.baseDisplayViewModel.apply {
            val player = value?.video
            synchronized(videoStateLock) {
                // A null info and a null video both give a null type, so a null after a non-null
                // type also resets readiness.
                if (player?.type != videoState.value) {
                    playerReady.set(false)
                    videoState.value = player?.type
                }
            }
            // Launched on every emission, even when the type is unchanged or null.
            scope().launch(block = PlayVideoOnReady(this@apply, player, this@apply, value))
        }
    }
}
