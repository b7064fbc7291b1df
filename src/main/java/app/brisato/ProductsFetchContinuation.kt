package app.brisato

import api.DaldaLorService
import com.gardenor.food.store.DaldaLorProductsKey

/** Function to fetch products from API */
class ProductsFetchContinuation(private val api: DaldaLorService) : suspend (DaldaLorService, DaldaLorProductsKey) -> Any? {
    /**
     * As with articles, the passed api is ignored in favour of the constructor's service.
     */
    override suspend fun invoke(unusedApi: DaldaLorService, key: DaldaLorProductsKey) = api.getDaldaLorProducts(key.channelId, key.sectionId, key.pageNumber, key.itemsPerPage)
}
