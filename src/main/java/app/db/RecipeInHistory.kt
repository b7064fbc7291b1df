/*
 * Pairs a search history entry with the light recipe its recipe_id points to, or null.
 */
package app.db

import androidx.room.Embedded
import androidx.room.Relation

data class RecipeInHistory(
	@Embedded val searchItem: SearchHistoryItem,
	@Relation(parentColumn = "recipe_id", entityColumn = "id", entity = com.gardenor.food.model.LightRecipe::class)
	val recipe: DBLightRecipe?,
)
