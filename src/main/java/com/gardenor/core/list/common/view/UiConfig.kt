package com.gardenor.core.list.common.view

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.list.base.ListViewModel
import app.list.base.VisibleRangeListener
import com.enki.Enki750g.R

/**
 * How a [ListContainerView] lays out its list: the nested layout holding the RecyclerView, its
 * orientation, columns, decorations and the length of the padding row.
 */
abstract class UiConfig<T, LVM : ListViewModel<T>> {

    /**
     * Layout inflated inside the container; 0 inflates nothing.
     */
    @LayoutRes
    open val layoutId: Int = 0

    /**
     * Id of the RecyclerView inside the layout; 0 means the added child is the RecyclerView.
     */
    open val recyclerViewId: Int = 0

    @RecyclerView.Orientation
    open val orientation: Int = RecyclerView.HORIZONTAL

    /**
     * Columns of a grid; 0 or 1 lays the rows out in a line.
     */
    open val spanCount: Int = 1

    open val paddingSize: Int = 0

    open val decorations: Array<RecyclerView.ItemDecoration> = arrayOf()

    /**
     * Gives the RecyclerView its layout manager and decorations for this view model, and reports
     * its visible range to it. A second call replaces what the first added.
     */
    open fun configure(view: RecyclerView, viewModel: LVM) {
        view.layoutManager = if (spanCount <= 1) {
            LinearLayoutManager(view.context, orientation, false)
        } else {
            GridLayoutManager(view.context, spanCount, orientation, false)
        }
        (view.getTag(R.id.el_item_decorations) as? Array<*>)?.forEach {
            view.removeItemDecoration(it as RecyclerView.ItemDecoration)
        }
        view.setTag(R.id.el_item_decorations, decorations)
        decorations.forEach { view.addItemDecoration(it) }

        (view.getTag(R.id.el_scroll_visible_listener) as? RecyclerView.OnScrollListener)?.let {
            view.removeOnScrollListener(it)
        }
        val listener = VisibleRangeListener(view, viewModel)
        view.setTag(R.id.el_scroll_visible_listener, listener)
        view.addOnScrollListener(listener)
    }

    open fun bindAdapter(view: RecyclerView, adapter: RecyclerView.Adapter<*>) {
        view.adapter = adapter
    }
}
