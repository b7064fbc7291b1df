package app.recipe

import app.ratings.createRecipeShareIntent
import com.gardenor.food.model.Recipe
import com.gardenor.food.recipe.full.RecipeViewModel
import com.gardenor.food.tagging.source.RecipeSource

suspend fun RecipeViewModel.shareRecipeCoroutine(recipe: Recipe) {
    cookingModeActive.set(true)
    // Without a url nothing is emitted, but cookingModeActive has already been set to true.
    val url = recipe.url ?: return
    intentEvents2.emit(
        createRecipeShareIntent(
            context,
            taggingDao,
            recipe.recipeId,
            recipe.title,
            url,
            recipe.toAnalyticsBundle(),
            source as RecipeSource
        )
    )
}
