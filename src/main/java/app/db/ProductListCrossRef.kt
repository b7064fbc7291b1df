package app.db

// links a product to a request page
data class ProductListCrossRef(
    val requestPageId: String,
    val productId: Long,
)
