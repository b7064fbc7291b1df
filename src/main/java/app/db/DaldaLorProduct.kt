/*
 * Holds a product with its id and a saved timestamp that may be null.
 */
package app.db

import com.gardenor.food.model.Product
import java.time.Instant

data class DaldaLorProduct(
    val id: Long,
    val product: Product,
    val savedTimestamp: Instant?
)
