/*
 * Pairs a favorite with both the full and the light recipe row matched by recipe id. Each is null
 * when no such row exists.
 */
package app.db

import androidx.room.Embedded
import androidx.room.Relation

data class FavoriteAndRecipe(
  @Embedded val favorite: Favorite,
  @Relation(
    parentColumn = "recipeId",
    entityColumn = "id"
  )
  val recipe: DbRecipe?,
  @Relation(
    parentColumn = "recipeId",
    entityColumn = "id"
  )
  val lightRecipe: DBLightRecipe?
)
