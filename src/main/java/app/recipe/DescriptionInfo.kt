/*
 * Recipe item for a description row; content comparison checks only the recipe, so isPreview is
 * ignored.
 */
package app.recipe

import app.list.base.ContentComparable
import com.gardenor.food.model.AbstractRecipe

data class DescriptionInfo(val recipe: AbstractRecipe, val isPreview: Boolean) : ContentComparable {
    val id: Long
        get() = recipe.id

    override fun isSameContentAs(other: Any): Boolean = other is DescriptionInfo && recipe == other.recipe
}
