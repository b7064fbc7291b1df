package app.db

/**
 * Link between a tag and recipe.
 */
data class TagRecipeCrossRef(val tagId: Long, val recipeId: Long)
