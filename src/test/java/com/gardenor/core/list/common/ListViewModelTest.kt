/*
 * Tests ListViewModel paging and ListContainerView display with a view model that serves fixed
 * pages of names. The view model appends the rows a page brings and ends paging on an empty page.
 * A failed load sets the error state, and onRetry or reset with forceRefresh loads again. The
 * container tests show the rows in a real RecyclerView. They wait for the adapter's background
 * diffing with idle-and-sleep loops, then measure and lay out the list by hand to create child
 * views.
 */
package com.gardenor.core.list.common

import android.app.Application
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.list.base.BindingViewHolder
import com.enki.Enki750g.R
import com.gardenor.core.empty.EmptyView
import com.gardenor.core.list.common.view.ListContainerView
import com.gardenor.core.list.common.view.UiConfig
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ListViewModelTest {

    /** Pages of names; a page listed in [failing] fails once. */
    class NamesViewModel(private val pages: List<List<String>>, private val paging: Boolean = true, override val showsErrorView: Boolean = false) : ListViewModel<String>() {
        /**
         * Every requested page number, in call order and including failed attempts, so tests can
         * check exactly which loads ran.
         */
        val requested = mutableListOf<Int>()
        val failing = mutableSetOf<Int>()
        override fun canLoadMore() = paging
        /**
         * The page number is recorded before the failure check, so a failed attempt still shows in
         * requested. remove returns true only the first time, which makes a failing page fail
         * once. A page past the end yields an empty list, which ends paging.
         */
        override suspend fun loadPage(refresh: Boolean, page: Int): List<String> {
            requested += page
            if (failing.remove(page)) throw IOException("offline")
            return pages.getOrElse(page) { emptyList() }
        }
    }

    class NamesView(activity: FragmentActivity) : ListContainerView<String, NamesViewModel>(activity) {
        override fun createUiConfig() = object : UiConfig<String, NamesViewModel>() {
            // Vertical layout is the only UI setting this view overrides.
            override val orientation = RecyclerView.VERTICAL
        }

        override fun createAdapter(config: UiConfig<String, NamesViewModel>) = object : Adapter(config) {
            // Contents are shown upper-cased, so "ada" is displayed as "ADA".
            override fun toItem(viewModel: NamesViewModel, content: Any?): Any = content.toString().uppercase()
            // All row types use the progress item layout for views the parent adapter builds
            // itself.
            override fun layoutIdFor(viewType: Int) = R.layout.item_easy_list_progress
            override fun onCreateViewHolder(parent: android.view.ViewGroup, viewType: Int): BindingViewHolder =
                if (viewType == R.id.el_classic_view_type) {
                    object : BindingViewHolder(TextView(parent.context), lifecycleOwner) {
                        override fun bind(item: Any?) { (itemView as TextView).text = item as String }
                    }
                } else super.onCreateViewHolder(parent, viewType)
        }
    }

    /**
     * Takes the current value of the items flow as (view type, content) pairs, so tests can
     * compare whole row lists.
     */
    private fun rows(viewModel: ListViewModel<*>) = runBlocking { viewModel.items.first() }.map { it.type to it.content }

    @Test
    fun containerViewShowsTheFirstPageOfItsViewModel() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val view = NamesView(activity)
        activity.setContentView(view)
        view.addView(RecyclerView(activity))
        // Paging is off, so no progress row follows. The list should end up with two names and a
        // padding row, which is why the wait below stops at 3 items.
        view.viewModel = NamesViewModel(listOf(listOf("ada", "bob"), listOf("cy")), paging = false)
        // The adapter diffs a new list on a background thread before it shows it.
        repeat(100) { if (view.adapter.itemCount < 3) { ShadowLooper.idleMainLooper(); Thread.sleep(10) } }
        val list = view.recyclerView!!
        // Robolectric does not lay out the list by itself; measuring and laying it out at 500 by
        // 1000 creates the child views read next.
        list.measure(0, 0); list.layout(0, 0, 500, 1000)
        val texts = (0 until list.childCount).mapNotNull { (list.getChildAt(it) as? TextView)?.text?.toString() }
        assertEquals(listOf("ADA", "BOB"), texts)
        // A padding row always closes the list.
        assertEquals(R.id.el_padding_view_type, view.adapter.currentList.last().type)
    }

    @Test
    fun containerViewShowsAFailedNextPageAsTheErrorRow() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setTheme(R.style.Theme_MaterialComponents_Light_NoActionBar)
        val view = NamesView(activity)
        activity.setContentView(view)
        view.addView(RecyclerView(activity))
        val viewModel = NamesViewModel(listOf(listOf("ada"), listOf("bob")), showsErrorView = true)
        // Page 1 fails once: the first page loads, then the next page fails.
        viewModel.failing += 1
        view.viewModel = viewModel
        // Waits until the view has asked its view model for the first page, so the explicit load
        // below is for page 1.
        repeat(100) { if (viewModel.requested.isEmpty()) { ShadowLooper.idleMainLooper(); Thread.sleep(10) } }
        runBlocking { viewModel.loadNextPage() }
        // Waits for the failed page to appear as an error row in the adapter's list.
        repeat(100) { if (view.adapter.currentList.none { it.type == R.id.el_error_view_type }) { ShadowLooper.idleMainLooper(); Thread.sleep(10) } }
        val list = view.recyclerView!!
        list.measure(0, 0); list.layout(0, 0, 500, 1000)
        // The row's binding runs at the next frame.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        // The error row is shown as an EmptyView, and exactly one is expected.
        val error = (0 until list.childCount).map { list.getChildAt(it) }.filterIsInstance<EmptyView>().single()
        // The row keeps the thrown exception, so its message is still "offline".
        assertEquals("offline", (error.getError() as EmptyView.Error.Exception).throwable.message)
    }

    @Test
    fun clearingASubListOfThePagedItemsClearsThemAndTellsTheirObservers() {
        val viewModel = NamesViewModel(listOf(listOf("a", "b")))
        runBlocking { viewModel.loadNextPage() }
        ShadowLooper.idleMainLooper()
        assertFalse(viewModel.isEmpty.value)
        // Clearing through a subList view of pagedItems must still update the isEmpty observers.
        viewModel.pagedItems.subList(0, 2).clear()
        ShadowLooper.idleMainLooper()
        assertEquals(emptyList<String>(), viewModel.pagedItems.toList())
        assertTrue(viewModel.isEmpty.value)
    }

    @Test
    fun pagesAppendNewItemsUntilAnEmptyPage() = runBlocking {
        val viewModel = NamesViewModel(listOf(listOf("a", "b"), listOf("b", "c")))
        viewModel.loadNextPage()
        // After the first page: two name rows, a progress row because more may come, and the
        // padding row.
        assertEquals(listOf(R.id.el_classic_view_type to "a", R.id.el_classic_view_type to "b",
            R.id.el_progress_view_type to null, R.id.el_padding_view_type to null), rows(viewModel))
        viewModel.loadNextPage()
        viewModel.loadNextPage()
        // "b" came again on page 1 and is not repeated; page 2 is empty and ends paging.
        assertEquals(listOf(0, 1, 2), viewModel.requested)
        // Once paging ends the progress row goes away, leaving the three names and the padding
        // row's null.
        assertEquals(listOf("a", "b", "c", null), rows(viewModel).map { it.second })
    }

    @Test
    fun failedLoadSetsTheErrorAndRetryLoadsAgain() {
        val viewModel = NamesViewModel(listOf(listOf("a")))
        viewModel.failing += 0
        runBlocking { viewModel.loadNextPage() }
        assertTrue(viewModel.hasErrorState.value)
        // A failed first load shows no name and no progress row, only the padding row.
        assertEquals(listOf(R.id.el_padding_view_type to null), rows(viewModel))
        // onRetry starts its load asynchronously; idling the main looper lets it run.
        viewModel.onRetry()
        ShadowLooper.idleMainLooper()
        assertFalse(viewModel.hasErrorState.value)
        // Page 0 is requested twice: the failed attempt and the retry.
        assertEquals(listOf(0, 0), viewModel.requested)
        assertEquals("a", rows(viewModel).first().second)
    }

    @Test
    fun resetStartsAgainFromTheFirstPage() = runBlocking {
        val viewModel = NamesViewModel(listOf(listOf("a"), listOf("b")))
        viewModel.loadNextPage()
        viewModel.loadNextPage()
        viewModel.reset()
        assertTrue(viewModel.pagedItems.isEmpty())
        viewModel.forceRefresh()
        // After reset, forceRefresh loads only page 0 again, not the pages loaded before.
        assertEquals(listOf(0, 1, 0), viewModel.requested)
        assertEquals(listOf("a"), viewModel.pagedItems.toList())
    }
}
