/*
 * Accepts only AuthentifiedAction.SendPicture: the cast in handleAction throws for any other
 * action, and data goes untouched.
 */
package com.gardenor.food.recipe.full

import com.gardenor.food.auth.actions.AuthentifiedAction
import com.gardenor.food.auth.actions.AuthentifiedActionUseCase

class RecipeFragmentPictureActionUseCase : AuthentifiedActionUseCase() {
	override fun handleAction(action: AuthentifiedAction, data: Any?) {
		action as AuthentifiedAction.SendPicture
	}
}
