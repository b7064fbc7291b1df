package app.db

import androidx.room.Embedded
import androidx.room.Relation

/**
 * A request page with its recipes and the order rows keyed by page_id.
 */
data class RecipePage(
	@Embedded val page: RequestPage,
	@Relation(parentColumn = "id", entityColumn = "id", entity = com.gardenor.food.model.LightRecipe::class)
	val recipes: List<DBLightRecipe>,
	@Relation(parentColumn = "id", entityColumn = "page_id")
	val orders: List<RequestPageOrder>,
)
