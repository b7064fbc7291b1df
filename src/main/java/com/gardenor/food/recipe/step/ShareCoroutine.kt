package com.gardenor.food.recipe.step

import com.gardenor.food.tagging.source.RecipeSource
import sharing.createRecipeShareIntent

internal suspend fun LastStepViewModel.share() {
    // Items without a url share nothing and emit no intent.
    val url = url ?: return
    val intent = context.createRecipeShareIntent(
        tagCommand = taggingDao,
        recipeId = recipeInfo.id,
        recipeTitle = recipeInfo.title,
        url = url,
        taggingParams = recipeInfo.taggingParams,
        source = recipeInfo.source as RecipeSource
    )
    intentFlow.emit(intent)
}
