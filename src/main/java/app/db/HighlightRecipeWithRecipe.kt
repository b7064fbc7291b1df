/*
 * Pairs a HighlightRecipe with the LightRecipe it refers to.
 */
package app.db

import com.gardenor.food.model.LightRecipe

data class HighlightRecipeWithRecipe(
    val highlightRecipe: HighlightRecipe,
    val recipe: LightRecipe
) {
    /**
     * Builds the HighlightRecipe from the recipe's own id, so both fields refer to the same
     * recipe.
     */
    constructor(channelId: Long, sectionId: Long, recipe: LightRecipe, order: Int): this(
        HighlightRecipe(channelId, sectionId, recipe.id, order),
        recipe
    )
}
