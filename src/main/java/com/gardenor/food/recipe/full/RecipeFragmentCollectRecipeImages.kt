/*
 * Opens RecipeImagesActivity once for every recipe the flow emits, passing its photo and id as
 * extras.
 */
package com.gardenor.food.recipe.full

import android.content.Intent

import androidx.core.os.bundleOf

import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.model.Recipe
import com.gardenor.food.recipe.gallery.RecipeImagesActivity

import kotlinx.coroutines.flow.Flow


internal suspend fun RecipeFragment.collectRecipeImages(flow: Flow<AbstractRecipe>) {
	flow.collect {
		// Only a Recipe fills targeting with its ads; any other AbstractRecipe puts null under
		// that key.
		startActivity(
			Intent(requireContext(), RecipeImagesActivity::class.java)
				.putExtras(
					bundleOf(
						"cover" to it.photo,
						"id" to it.id,
						"targeting" to (it as? Recipe)?.ads
					)
				)
				.setData(null)
		)
	}
}
