/*
 * Turns a flow of stored pages with their parts into a flow of Page models, converting each
 * emission through a wrapping collector; a null page stays null.
 */
package app.db.dao

import app.db.DBPageWithParts
import com.gardenor.food.model.Page
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PageFlow(private val source: Flow<DBPageWithParts?>) : Flow<Page?> {
    override suspend fun collect(collector: FlowCollector<Page?>) {
        source.collect(
            PageCollector(
                collector
            )
        )
    }

    class PageCollector(private val collector: FlowCollector<Page?>) : FlowCollector<DBPageWithParts?> {
        override suspend fun emit(value: DBPageWithParts?) {
            collector.emit(
                value?.let { pw ->
                    Page(
                        pw.parts.asSequence()
                            .sortedBy { it.part.order }
                            .map { it.toPagePart() }
                            .toList()
                    )
                }
            )
        }
    }
}
