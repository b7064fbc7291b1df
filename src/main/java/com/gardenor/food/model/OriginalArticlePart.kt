/*
 * Describes one section of a source article: optional title and text, a parse flag, an optional
 * linked recipe with its id, and attached photos. Equality and hashing are value-based over all
 * six fields.
 */
package com.gardenor.food.model

import kotlinx.serialization.Serializable

@Serializable
class OriginalArticlePart(
    val title: String? = null,
    val content: String? = null,
    val isParsed: Boolean = false,
    val recipe: LightRecipe? = null,
    val recipeId: Long = recipe?.id ?: 0,
    val photos: List<Photo?> = emptyList()
) {

    /**
     * Every field must match, including recipeId, which defaults to the recipe's id (or 0 without
     * a recipe) but can also be passed on its own and differ from it.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OriginalArticlePart) return false

        if (title != other.title) return false
        if (content != other.content) return false
        if (isParsed != other.isParsed) return false
        if (recipe != other.recipe) return false
        if (recipeId != other.recipeId) return false
        // Photo lists compare element by element in order, and null entries count as elements.
        return photos == other.photos
    }

    override fun hashCode(): Int {
        var result = title?.hashCode() ?: 0
        result = 31 * result + (content?.hashCode() ?: 0)
        result = 31 * result + (if (isParsed) 1 else 0)
        result = 31 * result + (recipe?.hashCode() ?: 0)
        result = 31 * result + recipeId.hashCode()
        result = 31 * result + photos.hashCode()
        return result
    }

    override fun toString(): String {
        return "OriginalArticlePart(title=$title, content=$content, isParsed=$isParsed, recipe=$recipe, recipeId=$recipeId, photos=$photos)"
    }
}
