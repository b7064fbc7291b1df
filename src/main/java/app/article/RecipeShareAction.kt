/*
 * Opens the full recipe screen for a recipe picked inside an article, wrapped as a single item
 * tagged with the article source.
 */
package app.article

import android.content.Context
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.recipe.full.BaseRecipeDisplayActivity
import com.gardenor.food.tagging.source.RecipeSource

internal class RecipeShareAction(private val context: Context) : (AbstractRecipe) -> Unit {

        override fun invoke(recipe: AbstractRecipe) {
                val recipeInfo = ItemInfo.Single.Item(
                        recipe,
                        RecipeSource.ARTICLE, null
                )
                // The launch uses the context given at construction.
                BaseRecipeDisplayActivity.startActivityFor(
                        context,
                        recipeInfo
                )
        }
}
