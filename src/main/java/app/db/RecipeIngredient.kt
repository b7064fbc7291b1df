/*
 * Stores one ingredient inside an ingredient group, with the Ingredient fields embedded as columns
 * and its position in order_id.
 */
package app.db

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import com.gardenor.food.model.Ingredient

/**
 * Deleting a group cascades to its ingredients. Groups in turn cascade from their recipe, so
 * deleting a recipe removes both levels.
 */
@Entity(
	tableName = "ingredients",
	foreignKeys = [ForeignKey(
		entity = RecipeIngredientGroup::class,
		parentColumns = ["id"],
		childColumns = ["recipe_ingredient_group_id"],
		onDelete = ForeignKey.CASCADE,
	)],
	indices = [Index(value = ["recipe_ingredient_group_id"])]
)
/**
 * The default id of 0 lets Room assign the key on insert.
 */
data class RecipeIngredient(
	@PrimaryKey(autoGenerate = true) val id: Long = 0,
	@Embedded val ingredient: Ingredient,
	@ColumnInfo(name = "recipe_ingredient_group_id") val ingredientGroupId: Long,
	@ColumnInfo(name = "order_id") val order: Int,
)
