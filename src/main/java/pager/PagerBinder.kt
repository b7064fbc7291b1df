package pager

import androidx.viewpager2.widget.ViewPager2
import com.enki.Enki750g.R
import app.list.base.ListViewModel
import app.pager.ViewModelPageCallback

abstract class PagerBinder<T, LVM : ListViewModel<T>> {

    /**
     * Layout inflated inside the container; 0 inflates nothing.
     */
    abstract val layoutId: Int

    /**
     * Id of the ViewPager2 inside the layout; 0 means the added child is the pager.
     */
    abstract val containerId: Int

    val noPosition : Int = -1;

    open fun bindViewModel(pager: ViewPager2, viewModel: LVM) {

        // Create the page callback for this view model
        val callback = ViewModelPageCallback(
            viewModel
        )

        // Add the new callback as a tag of the pager so that we can remove it later
        val prevCallback =
            pager.getTag(R.id.el_page_visible_listener);
        // The tag keeps the callback so the next bind can unregister it, which means rebinding
        // never leaves two callbacks registered.
        pager.setTag(R.id.el_page_visible_listener, callback)

        // Remove the old callback (from previous View Model)
        if (prevCallback != null) {
            // This cast holds only if nothing but this method sets this tag.
            pager.unregisterOnPageChangeCallback(prevCallback as ViewPager2.OnPageChangeCallback);
        }

        // Add the new callback
        pager.registerOnPageChangeCallback(callback);
    }

    /**
     * Drops what a previous bind left on a pager, before the pager is set up again.
     */
    abstract fun reset()

    open fun createPageTransformer(): ViewPager2.PageTransformer? {
        return null
    }

}
