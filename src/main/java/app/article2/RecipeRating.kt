/*
 * Holds one recipe's rating; the tracked flag and timestamp are optional.
 */
package app.article2

import java.time.Instant

data class RecipeRating(

    val recipeId: Long,

    val rating: Int,

    val tracked: Boolean = false,

    val timestamp: Instant? = null
)
