/*
 * Checks which positions ListPreloader asks its request source for as a ViewPager2 moves between
 * pages. The source records each position and returns no requests. Dispatchers.Unconfined runs
 * each preload coroutine on the calling thread until it first suspends, and the source never
 * suspends, so each onPageSelected call has recorded its positions before it returns. The pager's
 * adapter, Pages, supplies only an item count of 7, which bounds the window.
 */
package app.dranebex

import android.app.Application
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import coil.ImageLoader
import coil.request.ImageRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ListPreloaderTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun pagingForwardPreloadsTheNextItemsOnceWithinTheList() {
        val asked = ArrayList<Int>()
        val preloader = ListPreloader(
            context,
            CoroutineScope(Dispatchers.Unconfined),
            ImageLoader(context),
            object : ListPreloader.PreloadRequestSource {
                override suspend fun getPreloadRequests(position: Int): List<ImageRequest.Builder> {
                    asked += position
                    return emptyList()
                }
            },
            preloadDistance = 5,
        )
        val pager = ViewPager2(context).apply { adapter = Pages(7) }
        // The callback is an inner class of the preloader, bound to this pager for its item count.
        val callback = preloader.PagerScrollCallback(pager)

        callback.onPageSelected(0)
        // With a distance of 5, selecting page 0 asks for positions 0 to 4.
        assertEquals(listOf(0, 1, 2, 3, 4), asked)
        // Forward: only what the window did not cover yet, and nothing past the 7 pages.
        callback.onPageSelected(1)
        callback.onPageSelected(2)
        callback.onPageSelected(3)
        // Page 1 adds only 5 and page 2 only 6; page 3 would reach 7, past the last page 6, so it
        // adds nothing.
        assertEquals(listOf(0, 1, 2, 3, 4, 5, 6), asked)
        // Backward: the pages before the selected one, nearest first.
        asked.clear()
        callback.onPageSelected(2)
        // Stepping back from 3 to 2 asks for the pages before 2, nearest first: 1 then 0.
        assertEquals(listOf(1, 0), asked)
    }

    /**
     * Gives the pager an item count and empty views; binding does nothing, since only the count
     * matters here.
     */
    private class Pages(private val count: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = count
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(View(parent.context)) {}
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = Unit
    }
}
