/*
 * Sets up a RecyclerView for a list: it picks a linear or grid layout manager from the span count,
 * sets the item animator, swaps item decorations, and hooks up scroll and adapter observers before
 * setting the adapter. attachTo can run again on the same RecyclerView. Each thing it installs is
 * therefore kept in a view tag, and the previous one found there is removed, so repeated calls do
 * not stack listeners or decorations. Subclasses override the open getters to change the layout,
 * and GridSpanSizeLookup sizes grid cells by view type.
 */
package app.list.base

import android.content.Context
import android.util.SparseIntArray
import androidx.annotation.LayoutRes
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.enki.Enki750g.R
import com.gardenor.core.list.common.FullSpanListViewModel

/**
 * Abstract layout configuration. Defines :
 *  
 *  * The layoutId where to apply the configuration
 *  *  The LayoutManager of the RecyclerView (with a few options supported)
 *  *  The ItemDecorations
 *  *  A list of special span sizes for the adapter
 *  
 */
abstract class ListLayoutConfig<T, LVM : ListViewModel<T>>(private val context: Context) {

    private val itemAnimator: RecyclerView.ItemAnimator = DefaultItemAnimator()

    val prefetchCount = 2

    val useScrollToTop = true

    /**
     * Empty by default. It maps a view type to its span size in a grid and is read by
     * GridSpanSizeLookup.
     */
    private val specialSpanSizes = SparseIntArray()

    @LayoutRes
    abstract fun getLayoutId(): Int

    @RecyclerView.Orientation
    open fun getOrientation(): Int = RecyclerView.VERTICAL

    open fun getItemAnimator(): RecyclerView.ItemAnimator? = itemAnimator

    open fun createItemDecorations(): Array<RecyclerView.ItemDecoration>? {
        return arrayOf()
    }

    open fun getSpanCount(): Int = 1

    /**
     * Length of the padding row that ends the list, along the scroll axis.
     */
    open fun getPaddingSize(): Int = 0

    open fun getSpecialSpanSizes(): SparseIntArray {
        return specialSpanSizes
    }

    open fun attachTo(
        lifecycleOwner: LifecycleOwner, recyclerView: RecyclerView,
        viewModel: LVM, adapter: RecyclerView.Adapter<*>,
    ) {
        // A span count of 1 gives a LinearLayoutManager. Any other value, for example 3, gives a
        // grid of 3 columns (3 rows when horizontal) whose span sizes come from
        // GridSpanSizeLookup.
        val layoutManager = when (getSpanCount()) {
            1 -> LinearLayoutManager(context, getOrientation(), false)
            else -> GridLayoutManager(context, getSpanCount(), getOrientation(), false).also {
                it.spanSizeLookup = GridSpanSizeLookup(
                    adapter, viewModel, getSpecialSpanSizes(), getSpanCount()
                )
            }
        }

        layoutManager.apply {
            initialPrefetchItemCount = prefetchCount
            isSmoothScrollbarEnabled = false
        }

        recyclerView.layoutManager = layoutManager
        recyclerView.itemAnimator = getItemAnimator()

        // handle configurations if we changed viewModel
        createItemDecorations().let { itemDecorations ->
            val oldDecorations = recyclerView.getTag(R.id.el_item_decorations)
            // The new array is tagged before the old decorations are removed. A null array from
            // createItemDecorations clears the tag and adds nothing.
            recyclerView.setTag(R.id.el_item_decorations, itemDecorations)
            // remove the old decorations, if any
            oldDecorations?.let { old ->
                (old as Array<RecyclerView.ItemDecoration>).forEach {
                    recyclerView.removeItemDecoration(it)
                }
            }
            itemDecorations?.forEach {
                when (it) {
                    else -> recyclerView.addItemDecoration(it)
                }
            }
        }

        // observe the visible list
        // one scroll listener per recycler view
        VisibleRangeListener(recyclerView, viewModel).apply {
            val oldListener = recyclerView.getTag(R.id.el_scroll_visible_listener)
            // The tag holds this listener so the next attachTo can remove it. Without it, each
            // call would add another scroll listener.
            recyclerView.setTag(R.id.el_scroll_visible_listener, this)
            // remove it if we had set a new viewmodel
            oldListener?.let { last ->
                recyclerView.removeOnScrollListener(last as RecyclerView.OnScrollListener)
            }
            recyclerView.addOnScrollListener(this)

            if (useScrollToTop) {
                // scroll to the top when we insert items
                val nextScrollToTop = ScrollToTopOnInsert(recyclerView)
                val oldScrollToTop = recyclerView.getTag(R.id.el_scroll_to_top_listener)
                recyclerView.setTag(R.id.el_scroll_to_top_listener, nextScrollToTop)
                oldScrollToTop?.let {
                    val last = it as ScrollToTopOnInsert
                    try {
                        // Unregistering an observer that is not registered throws
                        // IllegalStateException, for example when the adapter is not the one from
                        // the previous call, so the error is ignored.
                        adapter.unregisterAdapterDataObserver(last)
                    } catch (ignored: IllegalStateException) {
                        // not registered
                    }
                }
                adapter.registerAdapterDataObserver(nextScrollToTop)
            }

            // we will unregister the last one and register the new observer
            val oldObserver = recyclerView.getTag(R.id.el_scroll_visible_observer)
            // This is the VisibleRangeListener's observer and may be null. In that case the tag is
            // cleared and nothing new is registered.
            recyclerView.setTag(R.id.el_scroll_visible_observer, observer)
            oldObserver?.let { nextObserver ->
                val last = nextObserver as RecyclerView.AdapterDataObserver
                try {
                    adapter.unregisterAdapterDataObserver(last)
                } catch (ignored: IllegalStateException) {
                    // not registered
                }
            }
            observer?.let { nextObserver ->
                adapter.registerAdapterDataObserver(nextObserver)
            }
        }

        recyclerView.adapter = adapter
    }

    class GridSpanSizeLookup(
        adapter: RecyclerView.Adapter<*>, viewModel: ListViewModel<*>,
        private val specialSpanSizes: SparseIntArray,
        private val spanCount: Int,
    ) : GridLayoutManager.SpanSizeLookup() {

        private val adapter: RecyclerView.Adapter<*>
        private val fullSpanTypes: IntArray

        init {
            this.adapter = adapter
            // Full-span types come only from a FullSpanListViewModel, as its two arrays joined.
            // Any other view model gives none.
            fullSpanTypes = when (viewModel) {
                is FullSpanListViewModel<*> ->
                    viewModel.getFullSpanViewTypes() + viewModel.getExtraFullSpanViewTypes()
                else -> intArrayOf()
            }

            // The span index cache is turned on only when some view type may span more than one
            // cell, because a row's index then depends on the rows before it.
            if (specialSpanSizes.size() != 0 || fullSpanTypes.isNotEmpty()) {
                // we are doing more than just assuming that spans are always the same size
                isSpanIndexCacheEnabled = true
            }
        }

        override fun getSpanIndex(position: Int, spanCount: Int) =
            if (specialSpanSizes.size() == 0 && fullSpanTypes.isEmpty()) {
                // With every span size 1 the index is a plain modulo: position 7 with 3 spans is
                // index 1.
                position % spanCount
            } else {
                super.getSpanIndex(position, spanCount)
            }

        override fun getSpanSize(position: Int): Int {
            val viewType = adapter.getItemViewType(position)
            val defaultSpanSize = when (viewType) {
                in fullSpanTypes -> spanCount
                else -> 1
            }
            // SparseIntArray.get returns defaultSpanSize when the type has no entry. An entry
            // overrides the default, even for a full-span type.
            return specialSpanSizes[viewType, defaultSpanSize]
        }
    }
}
