/*
 * Stores one recipe step with its position. The embedded step columns may be null, and recipeId is
 * indexed for lookups.
 */
package app.db

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.gardenor.food.model.Step

@Entity(tableName = "recipes_steps")
data class RecipeStep(
  @PrimaryKey(autoGenerate = true) val id: Long = 0,
  @ColumnInfo(index = true) val recipeId: Long,
  @Embedded val step: Step?,
  val order: Int,
)
