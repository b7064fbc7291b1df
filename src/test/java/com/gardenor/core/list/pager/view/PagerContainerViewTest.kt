package com.gardenor.core.list.pager.view

import android.app.Application
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import app.list.base.BindingViewHolder
import app.list.base.ListViewModel as BaseListViewModel
import com.gardenor.core.list.common.ListViewModel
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
        override suspend fun loadPage(refresh: Boolean, page: Int) = if (page == 0) listOf("one", "two", "three") else emptyList()
    }

    class Pages(activity: FragmentActivity) : PagerContainerView<String, PagesViewModel>(activity, null) {
        override fun createUiConfig() = object : PagerBinder<String, PagesViewModel>() {
            override val layoutId = 0
            override val containerId = 0
            override fun reset() {}
        }

        override fun createAdapter(uiConfig: PagerBinder<String, PagesViewModel>) = object : PageAdapter(uiConfig) {
            override fun bindItem(viewModel: BaseListViewModel<String>, item: Any?) = item
            override fun getLayoutForViewType(viewType: Int) = 0
            override fun onCreateViewHolder(parent: android.view.ViewGroup, viewType: Int): BindingViewHolder =
                object : BindingViewHolder(TextView(parent.context).apply { layoutParams = android.view.ViewGroup.LayoutParams(-1, -1) }, lifecycleOwner) {
                    override fun bind(item: Any?) { (itemView as TextView).text = item as String }
                }
        }
    }

    @Test
    fun pagerShowsTheFirstPageOfItsViewModel() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val view = Pages(activity)
        activity.setContentView(view)
        view.addView(ViewPager2(activity))
        view.viewModel = PagesViewModel()
        val pager = view.viewPager!!
        repeat(100) { if (pager.adapter!!.itemCount < 3) { ShadowLooper.idleMainLooper(); Thread.sleep(10) } }
        // The pager shows no padding row.
        assertEquals(3, pager.adapter!!.itemCount)
    }
}
