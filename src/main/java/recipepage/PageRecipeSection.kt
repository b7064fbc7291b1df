/*
 * One titled group of recipes, tied to the tag it came from.
 */
package recipepage

import com.gardenor.food.model.LightRecipe

data class PageRecipeSection(
    val title: String,
    val tagId: Long,
    val recipes: List<LightRecipe>,
)
