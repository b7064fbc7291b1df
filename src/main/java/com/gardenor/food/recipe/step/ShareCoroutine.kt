/*
 * Emits a share intent for the recipe when it has a URL; without a URL, nothing is emitted.
 */
package com.gardenor.food.recipe.step

import com.gardenor.food.tagging.source.RecipeSource
import app.ratings.createRecipeShareIntent

internal suspend fun LastStepViewModel.share() {
    val url = url ?: return
    val intent = createRecipeShareIntent(
        context,
        taggingDao,
        recipeInfo.id,
        recipeInfo.title,
        url,
        recipeInfo.taggingParams,
        recipeInfo.source as RecipeSource
    )
    intentFlow.emit(intent)
}
