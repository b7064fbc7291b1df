package decoration

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

/**
 * Reports a user's slide through a horizontal list of items (a pager's page change, or a list's
 * drag) to its listener.
 */
class ItemDecorator(private val listener: Listener) {

    interface Listener {
        fun trackSliderView(articleType: Any)
    }

    /** Each page the user moves to is reported, not the first page shown. */
    fun decorate(pager: ViewPager2) {
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            private var dragged = false

            override fun onPageScrollStateChanged(state: Int) {
                if (state == ViewPager2.SCROLL_STATE_DRAGGING) dragged = true
            }

            override fun onPageSelected(position: Int) {
                if (dragged) listener.trackSliderView(position)
            }
        })
    }

    /** Each drag of the list by the user is reported. */
    fun attach(view: RecyclerView) {
        view.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) listener.trackSliderView(newState)
            }
        })
    }
}
