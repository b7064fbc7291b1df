package app.db

import androidx.room.Embedded
import androidx.room.Relation
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.model.User

/**
 * Recipe row with its author matched on author_id; author is null when no user row matches.
 */
data class DBLightRecipe(
	@Embedded val recipe: LightRecipe,
	@Relation(parentColumn = "author_id", entityColumn = "id", entity = com.gardenor.food.model.User::class)
	val author: User?,
	val favoriteId: Long?,
) {

  // A recipe counts as a favorite when it has a favorite id.
  fun toRecipe() = recipe.copy(author = author, isFavorite = favoriteId != null)
}
