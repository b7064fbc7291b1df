/*
 * Recipe item for a header row, keyed by the recipe id; content comparison checks only the recipe
 * and ignores source.
 */
package app.recipe

import app.list.base.ContentComparable
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.tagging.source.RecipeSource

data class HeaderInfo(val recipe: AbstractRecipe, val source: RecipeSource) : ContentComparable {
    val id: Long
        get() = recipe.id

    override fun isSameContentAs(other: Any): Boolean = other is HeaderInfo && recipe == other.recipe
}
