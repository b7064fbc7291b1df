package app.db.dao

import app.db.ProductPage
import com.gardenor.food.model.Product
import com.gardenor.food.model.ResultPage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Turns each stored product page into a result page, products in their stored order. A missing
 * page becomes null.
 */
class ProductPageFlow(
    private val upstream: Flow<ProductPage?>
) : Flow<ResultPage<Product>?> {
    override suspend fun collect(collector: FlowCollector<ResultPage<Product>?>) {
        upstream.collect { value ->
            collector.emit(value?.let { page ->
                // Orders are keyed by the product's row id, as saveProducts wrote them.
                val order = page.orders.associate { it.resultId to it.order }
                val products = page.products.sortedBy { order[it.id] ?: -1 }.map { it.product }
                ResultPage(products, products.size, page.page.totalCount, page.page.filters)
            })
        }
    }
}
