/*
 * Passes each SendPicture action to the fragment's pictureActionObserver through execute and does
 * no work of its own.
 */
package com.gardenor.food.recipe.full

import com.gardenor.food.auth.actions.AuthentifiedAction
import kotlinx.coroutines.flow.FlowCollector

class PictureFlowCollector(private val fragment: RecipeFragment) :
    FlowCollector<AuthentifiedAction.SendPicture> {
    override suspend fun emit(value: AuthentifiedAction.SendPicture) {
        fragment.pictureActionObserver.execute(value)
    }
}
