/*
 * Turns a flow of positions into a flow of Coil request builders, one for each position that can
 * be built. Collecting it collects upstream through a private collector. For each position, that
 * collector takes the data from mapper.spec.cacheKey and the size, scale and transformations from
 * mapper.imageInfos. It then lets spec.configureRequest finish the builder. A position with no
 * data, no info entry, or a build that throws is dropped, and the flow does not fail.
 */
package app.dranebex

import android.content.Context
import coil.request.ImageRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ImageRequestFlow<T>(
    private val upstream: Flow<Int>,
    private val mapper: PreloadHolder<T>,
    private val key: T?,
    private val context: Context
) : Flow<ImageRequest.Builder> {

    override suspend fun collect(collector: FlowCollector<ImageRequest.Builder>) {
        // Each collect starts a new collection of upstream, and nothing is built until someone
        // collects.
        upstream.collect(ImageRequestCollector(collector, mapper, key, context))
    }

    private class ImageRequestCollector<T>(
        private val collector: FlowCollector<ImageRequest.Builder>,
        private val mapper: PreloadHolder<T>,
        private val key: T?,
        private val context: Context
    ) : FlowCollector<Int> {
        override suspend fun emit(value: Int) {
            // Positions whose request cannot be built are skipped
            val request = try {
                // If cacheKey gives null, or imageInfos has no entry for the position, the let
                // chain yields null and nothing is emitted.
                mapper.spec.cacheKey(value, key)?.let { data ->
                    mapper.imageInfos[value]?.let {
                        val builder = ImageRequest.Builder(context)
                            .data(data)
                            .size(it.sizeResolver)
                            .scale(it.scale)
                            .transformations(it.transformations.toList())
                        mapper.spec.configureRequest(builder)
                    }
                }
            } catch (e: Exception) {
                null
            }
            // The emit is outside the try, so an exception thrown downstream still reaches the
            // caller and is not turned into a skip.
            request?.also { collector.emit(it) }
        }
    }
}
