/*
 * Describes one item type's preloadable image view ids, request setup and cache key.
 */
package app.dranebex

import coil.request.ImageRequest

abstract class PreloadImageSpec<T>(vararg val imageIds: Int) {

    abstract fun configureRequest(request: ImageRequest.Builder): ImageRequest.Builder

    abstract fun cacheKey(position: Int, item: T?): String?
}
