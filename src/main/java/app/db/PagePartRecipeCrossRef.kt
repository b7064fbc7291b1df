package app.db

/**
 * Link between a page part and recipe.
 */
data class PagePartRecipeCrossRef(val pagePartId: Long, val recipeId: Long)
