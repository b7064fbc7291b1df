/*
 * Stores a titled ingredient group of a recipe and its position among that recipe's groups.
 */
package app.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Deleting a recipe cascades to its groups, and from there to their ingredients. The recipe_id
 * index serves the cascade and lookups by recipe.
 */
@Entity(
	tableName = "ingredient_groups",
	foreignKeys = [ForeignKey(
		entity = com.gardenor.food.model.Recipe::class,
		parentColumns = ["id"],
		childColumns = ["recipe_id"],
		onDelete = ForeignKey.CASCADE,
	)],
	indices = [Index(value = ["recipe_id"])]
)
/**
 * A null title means the group has no heading.
 */
data class RecipeIngredientGroup(
	@PrimaryKey(autoGenerate = true) val id: Long = 0,
	@ColumnInfo(name = "recipe_id") val recipeId: Long,
	val title: String?,
	@ColumnInfo(name = "order_id") val order: Int,
)
