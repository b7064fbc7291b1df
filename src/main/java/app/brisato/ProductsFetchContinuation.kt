/*
 * Adapts DaldaLorService.getProducts into a suspend function from a DaldaLorProductsKey to one
 * page of products.
 */
package app.brisato

import api.DaldaLorService
import com.gardenor.food.model.Product
import com.gardenor.food.model.ResultPage
import com.gardenor.food.store.DaldaLorProductsKey

/** Function to fetch products from API */
class ProductsFetchContinuation(private val api: DaldaLorService) : suspend (DaldaLorService, DaldaLorProductsKey) -> ResultPage<Product> {
    /**
     * The api argument is ignored; the constructor's api makes the call.
     */
    override suspend fun invoke(unusedApi: DaldaLorService, key: DaldaLorProductsKey) = api.getProducts(key.channelId, key.sectionId, key.pageNumber, key.itemsPerPage)
}
