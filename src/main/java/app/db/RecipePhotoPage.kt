/*
 * Loads a request page with its photos. Room first finds join rows whose request_page_id matches
 * the page, then loads the photos whose ids match their photo_id.
 */
package app.db

import androidx.room.Embedded
import androidx.room.Junction
import androidx.room.Relation

data class RecipePhotoPage(
	@Embedded val page: RequestPage,
	@Relation(parentColumn = "id", entityColumn = "id", entity = RecipePhoto::class,
		associateBy = Junction(value = RecipePhotoListCrossRef::class, parentColumn = "request_page_id", entityColumn = "photo_id"))
	val photos: List<RecipePhoto>,
)
