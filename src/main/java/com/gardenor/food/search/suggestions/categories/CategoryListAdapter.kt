/*
 * Base for list fragments that lay their items out as a category grid. Subclasses must return a
 * CategoryGridManager and a CategoryItemAdapter. Together these fix the item layout, read the
 * column count from resources and attach one CategorySpacingDecoration sized by that count.
 */
package com.gardenor.food.search.suggestions.categories

import android.graphics.Rect
import androidx.recyclerview.widget.RecyclerView
import com.enki.Enki750g.R
import com.gardenor.core.list.common.ListFragment
import com.gardenor.core.list.common.ListViewModel
import com.gardenor.food.util.AppUtils
import decoration.ItemDecorationBase

abstract class CategoryListAdapter<T : Any, LVM : ListViewModel<T>> : ListFragment<T, LVM>() {


    abstract override fun createAdapter(): CategoryItemAdapter

    abstract override fun createConfig(): CategoryGridManager

    abstract inner class CategoryGridManager : FragmentListUIConfig() {

        private val columns = resources.getInteger(R.integer.search_category_columns)

        /**
         * Built once per grid manager, so every createItemDecorations call returns the same
         * decoration.
         */
        private val decorations =
            arrayOf<RecyclerView.ItemDecoration>(CategorySpacingDecoration(this@CategoryListAdapter, this))

        override fun createItemDecorations(): Array<RecyclerView.ItemDecoration> = decorations

        override fun getSpanCount() = columns
    }

    abstract inner class CategoryItemAdapter : FragmentListAdapter() {

        final override fun getLayoutId(position: Int) = R.layout.item_category
    }
}

class CategorySpacingDecoration(
    fragment: CategoryListAdapter<*, *>,
    adapter: CategoryListAdapter<*, *>.CategoryGridManager
) : ItemDecorationBase() {

    private val grid = adapter

    private val smallVerticalMargin =
        fragment.resources.getDimensionPixelOffset(R.dimen.small_vertical_margin)
    private val horizontalMargin =
        fragment.resources.getDimensionPixelOffset(R.dimen.default_horizontal_margin)

    override fun getItemOffsets(outRect: Rect, viewType: Int, position: Int, itemCount: Int) {
        // The first row gets no top gap and every later row gets the small vertical margin; with 3
        // columns, positions 0 to 2 get 0 and position 3 onward get it. The other sides start at 0
        // before the horizontal spacing is applied.
        outRect.set(0, if (position >= grid.getSpanCount()) smallVerticalMargin else 0, 0, 0)
        AppUtils.applyGridSpacing(outRect, grid.getSpanCount(), position, horizontalMargin)
    }
}
