/*
 * Builds a share intent for a recipe from the view model's context, tagging DAO and source, and
 * emits it on the view model's intentEvents.
 */
package app.recipe

import app.ratings.createRecipeShareIntent
import com.gardenor.food.model.Recipe
import com.gardenor.food.recipe.full.RecipeViewModel
import com.gardenor.food.tagging.source.RecipeSource

suspend fun RecipeViewModel.shareRecipeCoroutine(recipe: Recipe) {
    // Without a url nothing is emitted.
    val url = recipe.url ?: return
    intentEvents.emit(
        createRecipeShareIntent(
            context,
            taggingDao,
            recipe.id,
            recipe.title,
            url,
            recipe.toAnalyticsBundle(),
            source as RecipeSource
        )
    )
}
