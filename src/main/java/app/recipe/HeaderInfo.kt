package app.recipe

import app.list.base.DiffItem
import app.list.base.ListItem
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.tagging.source.RecipeSource

data class HeaderInfo(val recipe: AbstractRecipe, val source: RecipeSource) : ListItem {
    override val id: Long
        get() = recipe.id

    /**
     * Compares only the recipe, so a change in source alone counts as same content.
     */
    override fun isSameContent(other: DiffItem): Boolean = recipe.isSameRecipeContent(other)
}
