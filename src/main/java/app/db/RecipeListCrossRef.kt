/*
 * Links a request page to a recipe in a many-to-many join table.
 */
package app.db

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * The composite key allows each recipe at most once per page.
 */
@Entity(primaryKeys = ["request_page_id", "recipe_id"])
data class RecipeListCrossRef(
	@ColumnInfo(name = "request_page_id") val requestPageId: String,
	@ColumnInfo(name = "recipe_id") val recipeId: Long,
)
