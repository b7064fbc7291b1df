/*
 * Tracks the first and last visible positions of a RecyclerView that uses a LinearLayoutManager,
 * and calls the view model's onVisibleRangeChanged when either one changes. Scroll events and
 * adapter changes (through observer) all go through dispatchVisibleRange. It waits 200 ms and then
 * reads the range, or hands off to a LayoutChangeRetry if a layout is still pending. The two
 * AtomicIntegers hold the last reported range and are shared with that retry, so repeated triggers
 * report the same range only once.
 */
package app.list.base

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.util.concurrent.atomic.AtomicInteger

class VisibleRangeListener(private val recyclerView: RecyclerView, val viewModel: ListViewModel<*>) : RecyclerView.OnScrollListener() {

    /**
     * Read once at construction; with any other layout manager type this is null, and
     * dispatchVisibleRange returns without doing anything.
     */
    private val layoutManager = recyclerView.layoutManager as? LinearLayoutManager
    val firstVisiblePosition = AtomicInteger(RecyclerView.NO_POSITION)
    val lastVisiblePosition = AtomicInteger(RecyclerView.NO_POSITION)
    val observer = object : RecyclerView.AdapterDataObserver() {
        override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
            dispatchVisibleRange()
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
            dispatchVisibleRange()
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            dispatchVisibleRange()
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            dispatchVisibleRange()
        }
    }

    /**
     * @return true if the value has changed between old and new.
     */
    fun AtomicInteger.updateIfChanged(newValue: Int): Boolean {
        // getAndSet returns the previous value. Stored 3 and new 3 gives false; stored NO_POSITION
        // and new 0 gives true and stores 0.
        return getAndSet(newValue) != newValue
    }

    /**
     * check if the visible range has changed and dispatch on viewModel if so.
     * Runs after a short delay, and waits for the next layout if one is pending.
     */
    fun dispatchVisibleRange() {
        val lm = layoutManager ?: return
        recyclerView.postDelayed({
            if (recyclerView.isLaidOut && !recyclerView.isLayoutRequested) {
                val first = lm.findFirstVisibleItemPosition()
                val last = lm.findLastVisibleItemPosition()
                // `or` evaluates both sides, so both ends are stored even when the first one has
                // already changed.
                if (firstVisiblePosition.updateIfChanged(first) or lastVisiblePosition.updateIfChanged(last)) {
                    viewModel.onVisibleRangeChanged(first, last)
                }
            } else {
                recyclerView.addOnLayoutChangeListener(LayoutChangeRetry(lm, this))
            }
        }, 200)
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        dispatchVisibleRange()
    }
}
