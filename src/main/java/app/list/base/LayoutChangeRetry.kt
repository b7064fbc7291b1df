/*
 * Reacts to one layout of a view: it reads the visible item range from a LinearLayoutManager and
 * tells the owner's view model only when either end has moved, using the owner's stored positions.
 */
package app.list.base

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager

class LayoutChangeRetry(private val layoutManager: LinearLayoutManager, private val owner: VisibleRangeListener) :
    View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int,
    ) {
        // Unregisters before doing any work, so each instance handles one layout pass and then
        // stops listening.
        v.removeOnLayoutChangeListener(this)
        val first = layoutManager.findFirstVisibleItemPosition()
        val last = layoutManager.findLastVisibleItemPosition()
        with(owner) {
            if (firstVisiblePosition.updateIfChanged(first) or lastVisiblePosition.updateIfChanged(last)) {
                viewModel.onVisibleRangeChanged(first, last)
            }
        }
    }
}
