package app.db

import androidx.room.Embedded
import androidx.room.Junction
import androidx.room.Relation

/**
 * A request page with its recipes and the order rows keyed by requestPageId.
 */
data class RecipePage(
	@Embedded val page: RequestPage,
	@Relation(parentColumn = "id", entityColumn = "id", entity = com.gardenor.food.model.LightRecipe::class,
		associateBy = Junction(value = RecipeListCrossRef::class, parentColumn = "request_page_id", entityColumn = "recipe_id"))
	val recipes: List<DBLightRecipe>,
	@Relation(parentColumn = "id", entityColumn = "requestPageId")
	val orders: List<RequestPageOrder>,
)
