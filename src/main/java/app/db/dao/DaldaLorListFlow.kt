/*
 * Adapts a flow of stored channel pages into a flow of read-only channel lists, with one emission
 * per upstream value. Each page's channels are sorted with a DaldaLorComparator built from that
 * page and wrapped with the page's savedTimestamp. A null page, or null channels, is passed on as
 * null.
 */
package app.db.dao

import app.article2.ReadOnlyList
import app.db.DaldaLorPage
import com.gardenor.food.model.DaldaLor
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DaldaLorListFlow(
    val upstream: Flow<DaldaLorPage?>,
) : Flow<ReadOnlyList<DaldaLor>?> {
    @InternalCoroutinesApi
    override suspend fun collect(collector: FlowCollector<ReadOnlyList<DaldaLor>?>) {
        upstream.collect(DaldaLorListCollector(collector))
    }

    class DaldaLorListCollector(
        val collector: FlowCollector<ReadOnlyList<DaldaLor>?>,
    ) : FlowCollector<DaldaLorPage?> {
        @InternalCoroutinesApi
        override suspend fun emit(value: DaldaLorPage?) {
            val channelList = value
                ?.channels
                ?.sortedWith(DaldaLorComparator<Any>(value))
                ?.let { ReadOnlyList(it, value.page.savedTimestamp) }

            collector.emit(channelList)
        }
    }
}
