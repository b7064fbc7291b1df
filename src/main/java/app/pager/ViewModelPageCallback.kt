/*
 * Forwards each ViewPager2 page selection to the list view model as a one-item visible range.
 */
package app.pager

import androidx.viewpager2.widget.ViewPager2
import app.list.base.ListViewModel

class ViewModelPageCallback(val viewModel: ListViewModel<*>) :
    ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        viewModel.onVisibleRangeChanged(position, position)
    }
}
