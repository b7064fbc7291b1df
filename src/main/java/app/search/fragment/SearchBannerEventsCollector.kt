/*
 * Drains a flow of banner events by collecting it with no action, suspending until it completes.
 */
package app.search.fragment

import ads.banner.BannerEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect

class SearchBannerEventsCollector(private val bannerEvents: Flow<BannerEvent>) {
    suspend fun collectBannerEvents() {
        bannerEvents.collect()
    }
}
