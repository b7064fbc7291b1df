package app.brisato

import app.db.dao.DaldaLorRepository
import app.db.dao.ProductPageFlow
import com.gardenor.food.store.PagedRequestKey

/** Function to get the product list flow for a key */
class ProductListReference(private val receiver: DaldaLorRepository) : Function1<PagedRequestKey, ProductPageFlow> {
    /**
     * Wraps the repository's channel page flow, selected by page number, parent id and cache key.
     */
    override fun invoke(key: PagedRequestKey) = ProductPageFlow(receiver.observeChannelPage(key.pageNumber, key.name, key.cacheKey))
}
