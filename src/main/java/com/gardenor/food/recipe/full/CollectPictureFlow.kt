/*
 * Collects picture-sending actions until the flow ends, passing each one to the fragment's
 * pictureActionObserver through PictureFlowCollector.
 */
package com.gardenor.food.recipe.full

import com.gardenor.food.auth.actions.AuthentifiedAction
import kotlinx.coroutines.flow.Flow

suspend fun CollectPictureFlow(flow: Flow<AuthentifiedAction.SendPicture>, fragment: RecipeFragment) {
    flow.collect(PictureFlowCollector(fragment))
}
