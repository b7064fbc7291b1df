/*
 * Tests PagerContainerView hosting a ViewPager2 that is fed by two small list view models. Pages
 * plugs in a PagerBinder with zero layout and container ids, and an adapter that makes a full-size
 * TextView for classic rows and otherwise defers to the base adapter. Each test sets the content
 * view, adds the ViewPager2, assigns the view model, and only then reads viewPager. It then idles
 * the main looper in a poll until the adapter shows the expected rows.
 */
package com.gardenor.core.list.pager.view

import android.app.Application
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.list.base.BindingViewHolder
import com.enki.Enki750g.R
import com.gardenor.core.empty.EmptyView
import app.list.base.ListViewModel as BaseListViewModel
import com.gardenor.core.list.common.ListViewModel
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import pager.PagerBinder

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PagerContainerViewTest {

    class PagesViewModel : ListViewModel<String>() {
        /**
         * Page 0 gives three items and every later page is empty, so the list settles at exactly
         * three rows.
         */
        override suspend fun loadPage(refresh: Boolean, page: Int) = if (page == 0) listOf("one", "two", "three") else emptyList()
    }

    /** A first page of one, then pages that fail. */
    class FailingPagesViewModel : ListViewModel<String>() {
        /**
         * With the error view enabled and canLoadMore always true, loading the next page reaches
         * page 1. That page throws, and the test reads the "offline" message back from the error
         * page.
         */
        override val showsErrorView = true
        override fun canLoadMore() = true
        override suspend fun loadPage(refresh: Boolean, page: Int) = if (page == 0) listOf("one") else throw IOException("offline")
    }

    /**
     * LVM stays generic so the same host serves both view models.
     */
    class Pages<LVM : ListViewModel<String>>(activity: FragmentActivity) : PagerContainerView<String, LVM>(activity, null) {
        override fun createUiConfig() = object : PagerBinder<String, LVM>() {
            override val layoutId = 0
            override val containerId = 0
            override fun reset() {}
        }

        override fun createAdapter(uiConfig: PagerBinder<String, LVM>) = object : PageAdapter(uiConfig) {
            override fun bindItem(viewModel: BaseListViewModel<String>, item: Any?) = item
            override fun getLayoutForViewType(viewType: Int) = 0
            override fun onCreateViewHolder(parent: android.view.ViewGroup, viewType: Int): BindingViewHolder =
                if (viewType == R.id.el_classic_view_type) {
                    // Both -1 values are MATCH_PARENT; ViewPager2 requires each page to fill it in
                    // both dimensions.
                    object : BindingViewHolder(TextView(parent.context).apply { layoutParams = android.view.ViewGroup.LayoutParams(-1, -1) }, lifecycleOwner) {
                        // bindItem hands the item back unchanged, so the String from loadPage
                        // arrives here as is.
                        override fun bind(item: Any?) { (itemView as TextView).text = item as String }
                    }
                } else {
                    // As today's pager does, every page fills the pager.
                    super.onCreateViewHolder(parent, viewType).apply { itemView.layoutParams = android.view.ViewGroup.LayoutParams(-1, -1) }
                }
        }
    }

    @Test
    fun pagerShowsTheFirstPageOfItsViewModel() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val view = Pages<PagesViewModel>(activity)
        activity.setContentView(view)
        view.addView(ViewPager2(activity))
        view.viewModel = PagesViewModel()
        val pager = view.viewPager!!
        // Polls up to 100 times, idling the main looper and sleeping 10 ms while fewer than three
        // rows show, so the load's posted updates can land.
        repeat(100) { if (pager.adapter!!.itemCount < 3) { ShadowLooper.idleMainLooper(); Thread.sleep(10) } }
        // The pager shows no padding row.
        assertEquals(3, pager.adapter!!.itemCount)
    }

    @Test
    fun aFailedNextPageShowsTheErrorPage() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Applies a Material Components theme before any error page is inflated.
        activity.setTheme(R.style.Theme_MaterialComponents_Light_NoActionBar)
        val view = Pages<FailingPagesViewModel>(activity)
        activity.setContentView(view)
        view.addView(ViewPager2(activity))
        val viewModel = FailingPagesViewModel()
        view.viewModel = viewModel
        val pager = view.viewPager!!
        // Waits for at least two rows, the single item and the row after it.
        repeat(100) { if (pager.adapter!!.itemCount < 2) { ShadowLooper.idleMainLooper(); Thread.sleep(10) } }
        // Requests page 1, which throws IOException("offline").
        runBlocking { viewModel.loadNextPage() }
        // Polls until row 1 has switched to the error view type.
        repeat(100) { if (pager.adapter!!.getItemViewType(1) != R.id.el_error_view_type) { ShadowLooper.idleMainLooper(); Thread.sleep(10) } }
        pager.setCurrentItem(1, false)
        // An exact 500 by 800 measure and layout make the pager's RecyclerView create the selected
        // row.
        view.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 500, 800)
        // The row's binding runs at the next frame.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        // ViewPager2's first child is its internal RecyclerView; row 1 comes from the base adapter
        // as an EmptyView.
        val page = (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(1)!!.itemView as EmptyView
        assertEquals("offline", (page.getError() as EmptyView.Error.Exception).throwable.message)
    }
}
