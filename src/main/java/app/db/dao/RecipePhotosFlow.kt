/*
 * Adapts a flow of stored photo pages into a flow of ResultPage values, with one emission per
 * upstream value. Photos are sorted with SortOrderComparator, unwrapped by ItemIdSelector and
 * paired with the page's totalCount and filters. A null page, or null photos, is emitted as null.
 */
package app.db.dao

import com.gardenor.food.model.Photo
import com.gardenor.food.model.ResultPage
import app.db.RecipePhotoPage
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RecipePhotosFlow(
    val upstream: Flow<RecipePhotoPage?>,
) : Flow<ResultPage<Photo>?> {
    @InternalCoroutinesApi
    override suspend fun collect(collector: FlowCollector<ResultPage<Photo>?>) {
        upstream.collect(RecipePhotosCollector(collector))
    }

    class RecipePhotosCollector(
        val collector: FlowCollector<ResultPage<Photo>?>,
    ) : FlowCollector<RecipePhotoPage?> {
        @InternalCoroutinesApi
        override suspend fun emit(value: RecipePhotoPage?) {
            // count is the number of photos on this page while total is the stored totalCount, so
            // a page of 20 photos can report a total of 135.
            val page = value?.photos
                ?.asSequence()
                ?.sortedWith(SortOrderComparator<Any>())
                ?.map(ItemIdSelector)
                ?.toList()
                ?.let {
                    // The page's photos, with the total and filters the stored request page holds.
                    ResultPage(
                        items = it,
                        count = it.size,
                        total = value.page.totalCount,
                        filters = value.page.filters
                    )
                }

            collector.emit(page)
        }
    }
}
