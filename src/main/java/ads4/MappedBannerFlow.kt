/*
 * A cold flow that converts each BannerState from source into a BannerEvent as it is collected,
 * without buffering.
 */
package ads4

import ads.banner.BannerEvent
import ads2.BannerState
import ads.banner.toBannerEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MappedBannerFlow(private val source: Flow<BannerState>) : Flow<BannerEvent> {
    override suspend fun collect(collector: FlowCollector<BannerEvent>) {
        source.collect { collector.emit(it.toBannerEvent()) }
    }
}
