/*
 * Jumps a RecyclerView to position 0, halting any running scroll first, whenever items are
 * inserted at the head of its adapter.
 */
package app.list.base

import androidx.recyclerview.widget.RecyclerView

class ScrollToTopOnInsert(private val recyclerView: RecyclerView) : RecyclerView.AdapterDataObserver() {
    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        if(positionStart == 0 && itemCount > 0){
            recyclerView.stopScroll()
            recyclerView.scrollToPosition(0)
        }
    }
}
