package app.db

/**
 * Position of a recipe among the highlights of a channel section.
 */
data class HighlightRecipe(val channelId: Long, val sectionId: Long, val recipeId: Long, val order: Int)
