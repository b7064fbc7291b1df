/*
 * Picks the span of the item at an index by passing the span scope, that index and the item itself
 * to sizeSelector.
 */
package account.lists

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

class PhotoGridSizeLambda(
    private val sizeSelector: (LazyGridItemSpanScope, Int, Any?) -> GridItemSpan,
    private val items: List<Any?>
) : Function2<LazyGridItemSpanScope, Int, GridItemSpan> {
    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan {
        return sizeSelector(scope, index, items[index])
    }
}
