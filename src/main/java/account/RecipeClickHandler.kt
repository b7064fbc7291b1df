/*
 * Forwards each recipe unchanged to the wrapped callback. MyRatesSectionContent remembers one
 * instance per callback.
 */
package account

import com.gardenor.food.model.AbstractRecipe

internal class RecipeClickHandler(
    private val onRecipeClick: (AbstractRecipe) -> Unit
) : (AbstractRecipe) -> Unit {
    override fun invoke(recipe: AbstractRecipe) {
        onRecipeClick(recipe)
    }
}
