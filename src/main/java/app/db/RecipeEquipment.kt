/*
 * Stores one piece of equipment for a recipe, with the Equipment fields embedded as columns and
 * its position in order_index.
 */
package app.db

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import com.gardenor.food.model.Equipment

/**
 * Deleting a recipe cascades to its equipment rows, and the recipe_id index serves both that
 * cascade and lookups by recipe.
 */
@Entity(
	tableName = "equipment",
	foreignKeys = [ForeignKey(
		entity = com.gardenor.food.model.Recipe::class,
		parentColumns = ["id"],
		childColumns = ["recipe_id"],
		onDelete = ForeignKey.CASCADE,
	)],
	indices = [Index(value = ["recipe_id"])]
)
/**
 * The default id of 0 lets Room assign the key on insert.
 */
data class RecipeEquipment(
	@PrimaryKey(autoGenerate = true) val id: Long = 0,
	@Embedded val equipment: Equipment,
	@ColumnInfo(name = "recipe_id") val recipeId: Long,
	@ColumnInfo(name = "order_index") val order: Int,
)
