package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * An item decoration of a grid list that sets each item's offsets from its view type, the item
 * count and the number of columns the item spans (1 outside a grid); views without a position
 * (being removed) keep empty offsets.
 */
abstract class GridItemDecoration : RecyclerView.ItemDecoration() {

    abstract fun getItemOffsets(outRect: Rect, viewType: Int, itemCount: Int, spanSize: Int)

    final override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) {
            outRect.setEmpty()
            return
        }
        val viewType = parent.adapter?.getItemViewType(position) ?: 0
        val spanSize = (parent.layoutManager as? GridLayoutManager)?.spanSizeLookup?.getSpanSize(position) ?: 1
        getItemOffsets(outRect, viewType, state.itemCount, spanSize)
    }
}
