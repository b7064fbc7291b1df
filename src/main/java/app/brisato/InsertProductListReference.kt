/*
 * Writes one fetched page of products to the repository under its request key, as a suspend
 * function returning Unit.
 */
package app.brisato

import app.db.dao.DaldaLorRepository
import com.gardenor.food.model.Product
import com.gardenor.food.model.ResultPage
import com.gardenor.food.store.RequestKey

/** Function to save product pages */
class InsertProductListReference(private val receiver: DaldaLorRepository) : suspend (RequestKey, ResultPage<Product>) -> Unit {
    override suspend fun invoke(key: RequestKey, page: ResultPage<Product>) = receiver.saveProducts(key, page)
}
