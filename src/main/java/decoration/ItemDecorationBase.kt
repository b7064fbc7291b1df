package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * An item decoration that sets each item's offsets from its view type, its adapter position and
 * the item count; views without a position (being removed) keep empty offsets.
 */
abstract class ItemDecorationBase : RecyclerView.ItemDecoration() {

    abstract fun getItemOffsets(outRect: Rect, viewType: Int, position: Int, itemCount: Int)

    final override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) {
            outRect.setEmpty()
            return
        }
        val viewType = parent.adapter?.getItemViewType(position) ?: 0
        getItemOffsets(outRect, viewType, position, state.itemCount)
    }
}
