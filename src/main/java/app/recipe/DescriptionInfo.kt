package app.recipe

import app.list.base.DiffItem
import app.list.base.ListItem
import com.gardenor.food.model.AbstractRecipe

data class DescriptionInfo(val recipe: AbstractRecipe, val isPreview: Boolean) : ListItem {
    override val id: Long
        get() = recipe.id

    /**
     * Compares only the recipe, so a change in isPreview alone counts as same content.
     */
    override fun isSameContent(other: DiffItem): Boolean = recipe.isSameRecipeContent(other)
}
