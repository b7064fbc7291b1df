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
            // A null page or null photos emits null. Otherwise photos are ordered by
            // SortOrderComparator.
            val page = value?.photos
                ?.asSequence()
                ?.sortedWith(SortOrderComparator())
                ?.map(ItemIdSelector)
                ?.toList()
                ?.let {
                    // Everything fits in one page: 5 photos give count 5, page 0, no urls.
                    ResultPage(
                        results = it,
                        count = it.size,
                        page = 0,
                        urls = null
                    )
                }

            collector.emit(page)
        }
    }
}
