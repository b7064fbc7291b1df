/*
 * Loads a request page with its products and with the order rows whose page_id matches the page.
 */
package app.db

import androidx.room.Embedded
import androidx.room.Relation

data class ProductPage(
	@Embedded val page: RequestPage,
	@Relation(parentColumn = "id", entityColumn = "id", entity = DaldaLorProduct::class)
	val products: List<DaldaLorProduct>,
	@Relation(parentColumn = "id", entityColumn = "page_id")
	val orders: List<RequestPageOrder>,
)
