/*
 * Links a request page to a photo in a many-to-many join table.
 */
package app.db

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * The composite key allows each photo at most once per page.
 */
@Entity(tableName = "request_page_recipe_photos", primaryKeys = ["request_page_id", "photo_id"])
data class RecipePhotoListCrossRef(
	@ColumnInfo(name = "request_page_id") val requestPageId: String,
	@ColumnInfo(name = "photo_id") val photoId: Long,
)
