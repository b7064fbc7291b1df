/*
 * Fills a lazy grid with a leading spacer item, then one item per photo in the view model's
 * current list. The key, span, content type and cell lambdas are all built over the same list, so
 * the count and every per-index lookup agree.
 */
package account.lists

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import com.gardenor.food.account.sub_lists.PhotosListViewModel

class PhotoGridContentLambda(
    private val columns: Int,
    private val spacing: Int,
    private val viewModel: PhotosListViewModel
) : Function1<LazyGridScope, Unit> {
    override fun invoke(scope: LazyGridScope) {
        scope.item(content = PicturesComposables.picturesSpacer)
        // The list is read once here. Re-reading it in each lambda could let its size drift from
        // the item count passed to items.
        val current = viewModel.items.value
        val keyFn: (Int, Any?) -> Any = IdentityPhotoLambda
        // SpanLayoutLambda chooses each photo's span from the column count.
        val spanProvider: (LazyGridItemSpanScope, Int, Any?) -> GridItemSpan = SpanLayoutLambda(columns)
        // The item content is wrapped as a tracked, restartable composable lambda
        scope.items(current.size, PhotoGridKeyLambda(keyFn, current), PhotoGridSizeLambda(spanProvider, current), contentType = PhotoGridViewTypeMapper(current), itemContent = composableLambdaInstance(1229287273, true, PhotoGridItemContent(current, columns, spacing)) as @Composable LazyGridItemScope.(Int) -> Unit)
    }
}
