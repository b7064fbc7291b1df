/*
 * Pairs a recipe id with the Instant timestamp of a search history entry.
 */
package app.db

import java.time.Instant

data class SearchHistoryItem(
    val recipeId: Long,
    val timestamp: Instant,
)
