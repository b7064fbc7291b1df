/*
 * Loads a page with its parts whose page_id matches, each part with its content.
 */
package app.db

import androidx.room.Embedded
import androidx.room.Relation

data class DBPageWithParts(
	@Embedded val page: DbPage,
	@Relation(parentColumn = "id", entityColumn = "page_id", entity = DBPagePart::class)
	val parts: List<DBPagePartWithContent>,
)
