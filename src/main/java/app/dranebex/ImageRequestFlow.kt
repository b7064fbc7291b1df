package app.dranebex

import android.content.Context
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import w6.g_2

/**
 * Maps each upstream position to an image request. Positions that yield no request are dropped, so
 * the output can hold fewer items than the input.
 */
class ImageRequestFlow(
    private val upstream: Flow<Int>,
    private val mapper: PreloadHolder,
    private val key: Any?,
    private val context: Context
) : Flow<g_2.a_2> {

    override suspend fun collect(collector: FlowCollector<g_2.a_2>) {
        upstream.collect(ImageRequestCollector(collector, mapper, key, context))
    }

    private class ImageRequestCollector(
        private val collector: FlowCollector<g_2.a_2>,
        private val mapper: PreloadHolder,
        private val key: Any?,
        private val context: Context
    ) : FlowCollector<Int> {
        override suspend fun emit(value: Int) {
            // Positions whose request cannot be built are skipped
            val request = try {
                // A null from createKey or a missing imageInfos entry means no request is built
                // for this position.
                mapper.spec.createKey(value, key)?.let { data ->
                    mapper.imageInfos[value]?.let {
                        val builder = g_2.a_2(context).apply {
                            c = data
                            K = it.sizeResolver
                            b()
                            L = it.scale
                            m = it.transformations.toList()
                        }
                        mapper.spec.build(builder)
                    }
                }
            } catch (e: Exception) {
                null
            }
            request?.also { collector.emit(it) }
        }
    }
}
