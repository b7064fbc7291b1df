/*
 * Click handler bound to one row position: it highlights that row when the position is within
 * items, then reports the item at that position to the adapter's listener.
 */
package items

import android.view.View

class PositionClickListener(
        private val adapter: VideoListAdapter,
        private val position: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // The bound is checked against the adapter's own items list, while getItem reads the list
        // submitted to ListAdapter.
        if (position < adapter.items.size) {
            adapter.setSelectedPosition(position)
        }
        adapter.listener?.onItem(adapter.getItem(position))
    }
}
