/*
 * Hands every ImageCaptureInput the flow emits to pictureCaptureLauncher.launch, with a null
 * second argument.
 */
package com.gardenor.food.recipe.full

import com.gardenor.util.resource.ImageCaptureInput

import kotlinx.coroutines.flow.Flow

internal suspend fun RecipeFragment.collectPictures(flow: Flow<ImageCaptureInput>) {
	flow.collect {
		pictureCaptureLauncher.launch(it, null)
	}
}
